package org.eclipse.swt.browser;

import org.eclipse.swt.internal.mozilla.nsIWebBrowserFind;

/**
 * This class is only used as an internal class, so that it will be used to avoid a possible memory leak.
 * 
 * We need to call release every time on nsIWebBrowserFind to avoid a memory leak.
 *
 */
public class WebBrowserFind {
	/**
	 * An nsIWebBrowserFind interface
	 */
	private nsIWebBrowserFind webBrowserFind=null;

	/**
	 * Construst an webbrowser find with one webbrowserfind interface,
	 * increase its reference to avoid a possible memory leak.
	 * @param webBrowserFind an webbrowserfind interface
	 */
	public WebBrowserFind(nsIWebBrowserFind webBrowserFind) {
		this.webBrowserFind = webBrowserFind;
		// This AddRef must be balanced by exactly one call to Release when the object is no longer
		// needed. A null argument throws NullPointerException here.
		this.webBrowserFind.AddRef();
	}

	/**
	 * execuse find next operation.
	 * @param retVal <code>true</code> if an instance of the search string was found <code>false</code> otherwise
	 * @return if the operation succeeds, NS_OK will be returned.
	 */
	public int FindNext(boolean[] retVal) {
		// Every delegate dereferences the field without a check, so any call after Release throws
		// NullPointerException.
		return webBrowserFind.FindNext(retVal);	
	}

	/**
	 * get search string for webbrowser find interface.
	 * @param aSearchString search string
	 * @return if the operation succeeds, NS_OK will be returned.
	 */
	public int GetSearchString(int[] aSearchString) {
		// Getters write their result into the array argument instead of returning it. The return
		// value is only the native status code.
		return webBrowserFind.GetSearchString(aSearchString);
	}

	/**
	 * set search string for webbrowser find interface.
	 * @param aSearchString search string
	 * @return if the operation succeeds, NS_OK will be returned.
	 */
	public int SetSearchString(char[] aSearchString) {
		// The array is passed to the native interface as given.
		return webBrowserFind.SetSearchString(aSearchString);
	}

	/**
	 * get find backwards type for webbrowser find interface.
	 * @param findBackwards <code>true</code> find backwards.<code>false</code> find forwards.
	 * @return if the operation succeeds, NS_OK will be returned.
	 */
	public int GetFindBackwards(boolean[] findBackwards) {
		return webBrowserFind.GetFindBackwards(findBackwards);
	}

	/**
	 * set find backwards type for webbrowser find interface.
	 * @param findBackwards <code>true</code> find backwards.<code>false</code> find forwards.
	 * @return if the operation succeeds, NS_OK will be returned.
	 */
	public int SetFindBackwards(boolean findBackwards) {
		// Setters return the native status code unchanged, and nothing here checks it.
		return webBrowserFind.SetFindBackwards(findBackwards);
	}

	/**
	 * get the wrap find type for webbrowser find interface.
	 * @param aWrapFind <code>true</code> find and wrap, <code>false</code> don't wrap
	 * @return if the operation succeeds, NS_OK will be returned.
	 */
	public int GetWrapFind(boolean[] aWrapFind) {
		return webBrowserFind.GetWrapFind(aWrapFind);
	}
	
	/**
	 * set the wrap find type for webbrowser find interface.
	 * @param aWrapFind <code>true</code> find and wrap, <code>false</code> don't wrap
	 * @return if the operation succeeds, NS_OK will be returned.
	 */
	public int SetWrapFind(boolean aWrapFind) {
		return webBrowserFind.SetWrapFind(aWrapFind);
	}

	/**
	 * get the search type that whether it can find whole word for webbrowser find interface.
	 * @param aEntireWord <code>true</code> finds whole words only<code>false</code>  not
	 * @return if the operation succeeds, NS_OK will be returned.
	 */
	public int GetEntireWord(boolean[] aEntireWord) {
		return webBrowserFind.GetEntireWord(aEntireWord);
	}
	
	/**
	 * set whether find whole word for webbrowser find interface.
	 * @param aEntireWord <code>true</code> finds whole words only<code>false</code>  not
	 * @return if the operation succeeds, NS_OK will be returned.
	 */
	public int SetEntireWord(boolean aEntireWord) {
		return webBrowserFind.SetEntireWord(aEntireWord);
	}

	/**
	 * get the search type that search specific case character for webbrowser find interface.
	 * @param aMatchCase <code>true</code> search specific charactor, <code>false</code> don't distinguish case characters. 
	 * @return if the operation succeeds, NS_OK will be returned.
	 */
	public int GetMatchCase(boolean[] aMatchCase) {
		return webBrowserFind.GetMatchCase(aMatchCase);
	}
	
	/**
	 * set search type that search specific case character for webbrowser find interface.
	 * @param aMatchCase <code>true</code> search specific charactor, <code>false</code> don't distinguish case characters. 
	 * @return if the operation succeeds, NS_OK will be returned.
	 */
	public int SetMatchCase(boolean aMatchCase) {
		return webBrowserFind.SetMatchCase(aMatchCase);
	}

	/**
	 * get the search type that search all frames for webbrowser find interface.
	 * @param searchFrames <code>true</code> search all frames, <code>false</code> don't search all frames
	 * @return if the operation succeeds, NS_OK will be returned.
	 */
	public int GetSearchFrames(boolean[] searchFrames) {
		return webBrowserFind.GetSearchFrames(searchFrames);
	}
	
	/**
	 * set search type that search all frames for webbrowser find interface.
	 * @param searchFrames <code>true</code> search all frames, <code>false</code> don't search all frames
	 * @return if the operation succeeds, NS_OK will be returned.
	 */
	public int SetSearchFrames(boolean searchFrames) {
		return webBrowserFind.SetSearchFrames(searchFrames);
	}

	/**
	 * Release webbrowser find interface.
	 */
	public void Release() {
		// After the first call the field is null, so later calls do nothing.
		if(webBrowserFind!=null) {
			webBrowserFind.Release();
			webBrowserFind=null;
		}
	}
}
