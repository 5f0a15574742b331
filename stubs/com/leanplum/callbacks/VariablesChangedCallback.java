// Stand-in for Leanplum's VariablesChangedCallback.
package com.leanplum.callbacks;

public abstract class VariablesChangedCallback {
    public abstract void variablesChanged();
}
