package com.lorsatia.core.model;

import java.util.Iterator;

import org.puremvc.java.patterns.proxy.Proxy;

/**
 * Abstracted Proxy for the Runner Class used for functionality shared between runner proxies.
 *
 */
public abstract class AbstractRunnerProxy extends Proxy {
    
    public final static String STRING_0;
    public final static String STRING_1;
    public final static String NAME;
    private PipelineProxy pipeline;
    public final static String STRING_3;
    public final static String STRING_4;
    private final static String[] STRINGS;

    static {
        String[] strings = new String[5];
        int index = unpack( strings, 0, "", '\u0011', 170 );
        unpack( strings, index, "", '\u0012', 98 );
        STRINGS = strings;
        STRING_0 = STRINGS[0];
        STRING_1 = STRINGS[1];
        STRING_4 = STRINGS[4];
        STRING_3 = STRINGS[3];
        NAME = STRINGS[2];
    }
    
    public AbstractRunnerProxy( PipelineProxy pipeline , com.lorsatia.framework.IRunner runner ){
        super( NAME , runner );
        this.pipeline = pipeline;
    }

    /** Returns the proxy's data: an IRunner */
    public com.lorsatia.framework.IRunner runner(){ return (com.lorsatia.framework.IRunner) super.getData(); }
    
    /**
     * Returns the Pipeline associated with this Runner.
     * @return PipelineProxy Returns the Pipeline associated with this Runner.
     */
    public PipelineProxy getPipeline(){
        return pipeline;
    }
        
    /**
     * Sets an override value for a specific parameter.
     * @param param The parameter to be overriden.
     * @param value The override data.
     */
    public void setOverride(com.lorsatia.core.model.parameters.ParameterProxy param, Object value){
        // Map the given name to the parameter's own value
        if(param instanceof com.lorsatia.core.model.parameters.ChoiceParameterProxy){
            value = ((com.lorsatia.core.model.parameters.ChoiceParameterProxy)param).getChoiceParameter().getValue( (String)value );
        }
        runner().getOverrides().put(param.getParameter() , value);
    }


    /**
     * Accesses a specific parameter override value for the purposes of presentation.
     * If the param is not overriden, the default value is returned.
     */
    public Object getOverride(com.lorsatia.core.model.parameters.ParameterProxy param){
        // If we have an override return the value of that......
        if( runner().getOverrides().containsKey(param.getParameter()) ){
            Object override = runner().getOverrides().get( param.getParameter() );
            if( override instanceof com.lorsatia.framework.parameters.ChoiceValue ){
                return ((com.lorsatia.framework.parameters.ChoiceValue)override).getName();
            }
            else if( override instanceof Enum ){
                return ((Enum)override).name();
            }
            // If its not enum or a name
            return runner().getOverrides().get(param.getParameter());
        }
        else{
            // If we don't have an override just return the default value
            return param.getDefaultValue();
        }
    }
    
    /**
     * Copies the overrides set for this runner to the runner specified.
     * @param runnerToSync The runner to which the overrides are to be set.
     */
    public void copyOverridesTo(AbstractRunnerProxy runnerToSync){
        Iterator iter = runner().getOverrides().keySet().iterator();
        while(iter.hasNext()){
            com.lorsatia.framework.parameters.Parameter next = (com.lorsatia.framework.parameters.Parameter)iter.next();
            runnerToSync.runner().getOverrides().put(next, runner().getOverrides().get(next));
            if (flag) return;
        }
    }
    
    /**
    * Returns an IRunner associated with this Proxy
    * @return IRunner
    */
    public Object getData(){ return runner(); }

    /** Shared state flag; while set, no runners are created and runs stop early. */
    public static boolean flag;

    /**
     * Decodes the chunks packed in a string into the table, starting at the given index.
     * Each chunk is preceded by its length, the first one excepted.
     * @return the next free index of the table
     */
    private static int unpack( String[] strings, int index, String packed, char chunk, int key ){
        int pos = -1;
        while( true ){
            pos++;
            strings[index++] = decode( key, toChars( packed.substring( pos, pos + chunk ) ) );
            if( ( pos += chunk ) >= packed.length() ){
                return index;
            }
            chunk = packed.charAt( pos );
        }
    }

    private static char[] toChars( String s ){
        char[] chars = s.toCharArray();
        if( chars.length < 2 ){
            chars[0] ^= 0x82;
        }
        return chars;
    }

    private static String decode( int key, char[] chars ){
        for( int i = 0; i < chars.length; i++ ){
            int mask;
            switch( i % 7 ){
                case 0: mask = 236; break;
                case 1: mask = 240; break;
                case 2: mask = 55; break;
                case 3: mask = 184; break;
                case 4: mask = 245; break;
                case 5: mask = 57; break;
                default: mask = 130; break;
            }
            chars[i] = (char)( chars[i] ^ ( key ^ mask ) );
        }
        return new String( chars ).intern();
    }
}
