package com.teltatra.a.k.a.loading;

/**
 * Receives custom persisted values; returning true stops the value from
 * being passed to further handlers.
 */
public class VariableChangeHandler {
    /**
     * Base methods never consume a value; subclasses override what they need and return true to
     * stop the chain.
     */
    public boolean onPairChanged( String scope, int index, String name, String value ) {
        return false;
    }

    public boolean onTripleChanged( String scope, int index, String section, String name, String value ) {
        return false;
    }

    public boolean onStringChanged( String scope, String name, String value ) {
        return false;
    }

    public final VariableChangeHandler setUp() {
        return this;
    }
}
