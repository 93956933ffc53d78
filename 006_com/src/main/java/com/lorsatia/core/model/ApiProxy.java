package com.lorsatia.core.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.puremvc.java.patterns.proxy.Proxy;

/**
 * Proxy for the API Map that can be obtained from the API. This map
 * is used for the initialization of the core components. It contains
 * the API Name, Download URL, and Releases for the current release, along
 * with a preference node name.
 *
 */
public class ApiProxy extends Proxy {
    public final static String NAME = decode( 24, toChars( "" ) );
    
    public ApiProxy( com.lorsatia.framework.Product api ){
        super( NAME , api );
    }
    
    /** Returns the proxy's data: an Api instance */
    public com.lorsatia.framework.Product api(){ return (com.lorsatia.framework.Product)super.getData(); }
    
    public List<PipelineProxy> getPipelines(){
        List pipelines = api().getPipelines();
        List<PipelineProxy> pipelineProxies = new ArrayList<>( pipelines.size() );
        Iterator iter = pipelines.iterator();
        while(iter.hasNext()){
            com.lorsatia.framework.Pipeline element = ((com.lorsatia.framework.Pipeline)iter.next());
            if (AbstractRunnerProxy.flag) return pipelineProxies;
            pipelineProxies.add( new PipelineProxy( element ) );
        }
        return pipelineProxies;
    }
    
    public String getPreferenceNodeName(){
        return api().getPreferenceNodeName();
    }
    
    public VersionProxy getVersion(){
        return new VersionProxy(api().getVersion());
    }

    PipelineProxy defaultPipeline(){
        return new PipelineProxy( api().getDefaultPipeline() );
    }
    
    public String getAPIName(){
        return api().getAPIName();
    }
    
    public String getDownloadUrl(){
        return api().getDownloadUrl();
    }
    
    public boolean generatesDisplayableResult(){
        return api().generatesDisplayableResult();
    }
    
    /**
     * Returns the Proxy data for the ApiProxy, the actual Api.
     */
    public Object getData(){ return api(); }

    private static char[] toChars( String s ){
        char[] chars = s.toCharArray();
        if( chars.length < 2 ){
            chars[0] ^= 0x1a;
        }
        return chars;
    }

    private static String decode( int key, char[] chars ){
        for( int i = 0; i < chars.length; i++ ){
            int mask;
            switch( i % 7 ){
                case 0: mask = 142; break;
                case 1: mask = 213; break;
                case 2: mask = 172; break;
                case 3: mask = 71; break;
                case 4: mask = 136; break;
                case 5: mask = 28; break;
                default: mask = 26; break;
            }
            chars[i] = (char)( chars[i] ^ ( key ^ mask ) );
        }
        return new String( chars ).intern();
    }

}
