/*
 * Implements a COM message filter in Java, with COMObject dispatching native calls to method0
 * through method5. These unpack the argument array into the IUnknown and IMessageFilter handlers.
 * Incoming calls are accepted, rejected calls are retried only while the callee is busy and under
 * 10 seconds have passed, and pending messages are left waiting.
 */
package org.eclipse.swt.internal.ole.win32;

public class IMessageFilter extends COMObject
{	
	
public IMessageFilter(int[] methodIds) {
	super(methodIds);
}

public static final GUID IID = COMex.IIDFromString("{00000016-0000-0000-C000-000000000046}");

private int refcnt = 0;

public IMessageFilter() {
	// Each entry is the argument count of the matching methodN, for example 4 for
	// HandleIncomingMessage.
	super(new int[] {2, 0, 0, 4, 3, 3 });
}

public int method0 (int[] args) {
	return QueryInterface (args[0], args[1]);
}
public int method1 (int[] args) {
	return AddRef ();
}
public int method2 (int[] args) {
	return Release ();
}
public int method3 (int[] args) {
	return HandleIncomingMessage (args[0], args[1], args[2], args[3]);
}
public int method4 (int[] args) {
	return RetryRejectedCall (args[0], args[1], args[2]);
}
public int method5 (int[] args) {
	return MessagePending (args[0], args[1], args[2]);
}

private int QueryInterface(int riid, int ppvObject) {
	if (riid == 0 || ppvObject == 0)
		return COM.E_INVALIDARG;

	GUID guid = new GUID();
	COM.MoveMemory(guid, riid, GUID.sizeof);
	if (COM.IsEqualGUID(guid, COM.IIDIUnknown) || COM.IsEqualGUID(guid, IID)) {
		int[] pObject = new int[1];
		pObject[0] = getAddress();
		COM.MoveMemory(ppvObject, pObject, 4);
		++refcnt;
		return COM.S_OK;
	} else {
		int[] pObject = new int[1];
		pObject[0] = 0;
		COM.MoveMemory(ppvObject, pObject, 4);
		return COM.E_NOINTERFACE;
	}
}

private int AddRef() {
	return ++refcnt;
}

private int Release() {
	// Returns S_OK, which is 0, once the count drops to zero and the object is disposed, and
	// otherwise returns the remaining count.
	--refcnt;
	if (refcnt == 0) {
		dispose();
		return COM.S_OK;
	}
	return refcnt;
}

private int HandleIncomingMessage(int lpMsg, int idCaller, int lpThread, int lpLCID) {
	return 0;	//SERVERCALL_ISHANDLED
}

private int RetryRejectedCall(int threadIDCallee, int dwTickCount, int dwRejectType) {
	// With reject type 2 and 2500 ms elapsed this returns 0, asking COM to retry at once; at 12000
	// ms, or with any other reject type, -1 cancels the call.
	if (dwRejectType == 2 /*SERVERCALL_RETRYLATER*/) {// Thread-of-apartment is busy,
		if (dwTickCount < 10000 /*uRetryMax*/)
			return 0; 
	}
	return -1;
}

private int MessagePending(int threadIDCallee, int dwTickCount, int dwPendingType) {
	return 1; // PENDINGMSG_WAITNOPROCESS
}
}
