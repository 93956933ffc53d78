/*
 * Callback contract of eight methods in which every parameter and every result is a plain int, so
 * pointer-named arguments such as pwszUrl or ppPolicy arrive as raw int values, not Java objects.
 */
package org.eclipse.swt.browser;

public interface IESecurityManagerListener {

    int SetSecuritySite(int id);
    
    int GetSecuritySite(int id);
    
    int MapUrlToZone(int id1, int id2, int dwFlags);
    
    int GetSecurityId(int pwszUrl, int pbSecurityId, int pcbSecurityId, int dwReserved);
    
    int ProcessUrlAction(int pwszUrl, int dwAction, int pPolicy, int cbPolicy, int pContext, int cbContext, int dwFlags, int dwReserved);
    
    int QueryCustomPolicy(int pwszUrl, int guidKey, int ppPolicy, int pcbPolicy, int pContext, int cbContext, int dwReserved);
    
    int SetZoneMapping(int dwZone, int lpszPattern, int dwFlags);
    
    int GetZoneMappings(int dwZone, int ppenumString, int dwFlags);

	
}
