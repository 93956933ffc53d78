/*
 * Wraps a framework Product as a PureMVC proxy and passes queries through to it. Each accessor
 * reads the product back from the proxy's stored data on every call. Pipelines, the version and
 * the default pipeline come back wrapped in new proxy objects on each call, so callers never share
 * wrappers.
 */
package com.lorsatia.core.model;

import java.util.ArrayList;
import java.util.List;

import org.puremvc.java.patterns.proxy.Proxy;

public class ProductProxy extends Proxy {
    /**
     * PureMVC uses this name to register and look up the proxy; it is computed once when the class
     * initializes.
     */
    public static final String NAME = decode(130, unmask(""));
    
    public ProductProxy(com.lorsatia.framework.Product product) {
        super(NAME, product);
    }
    
    public com.lorsatia.framework.Product getProduct () {
        // This must call super.getData(), because the overridden getData() calls this method and
        // would recurse without end.
        return (com.lorsatia.framework.Product) super.getData();
    }
    
    public List<PipelineProxy> getPipelines() {
        List<com.lorsatia.framework.Pipeline> original = getProduct().getPipelines();
        // The list is sized to the product's pipeline count, since at most one wrapper is added
        // per pipeline.
        List<PipelineProxy> copy = new ArrayList<PipelineProxy> (original.size());
        for ( com.lorsatia.framework.Pipeline p: original ) {
            if (RunnerProxy.flag) return copy;
            copy.add( new PipelineProxy(p));
            if (RunnerProxy.flag) break;
        }
        
        return copy;
    }
    
    public String getPreferenceNodeName() {
        return getProduct().getPreferenceNodeName();
    }
    
    public VersionProxy getVersion(){
        return new VersionProxy(getProduct().getVersion());
    }
    
    PipelineProxy getDefaultPipeline(){
        return new PipelineProxy(getProduct().getDefaultPipeline());
    }

    public String getApiName(){
        return getProduct().getAPIName();
    }
    
    public String getDownloadUrl(){
        return getProduct().getDownloadUrl();
    }
    
    public boolean generatesDisplayableResult(){
        return getProduct().generatesDisplayableResult();
    }

    @Override
    public Object getData() {
        return getProduct();
    }

    /**
     * Only an array shorter than two characters has its first character flipped; a longer one is
     * returned unchanged.
     */
    private static char[] unmask(String text) {
        char[] chars = text.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x8c;
        }
        return chars;
    }

    // Recovers an obfuscated string constant.
    private static String decode(int key, char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 177;
                    break;
                case 1:
                    mask = 177;
                    break;
                case 2:
                    mask = 80;
                    break;
                case 3:
                    mask = 125;
                    break;
                case 4:
                    mask = 199;
                    break;
                case 5:
                    mask = 208;
                    break;
                default:
                    mask = 140;
                    break;
            }
            // Each character is XORed with the key combined with one of seven masks chosen by
            // index % 7, so the masks repeat every seven characters.
            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }
        // Interning makes equal results share one String instance.
        return new String(chars).intern();
    }
}
