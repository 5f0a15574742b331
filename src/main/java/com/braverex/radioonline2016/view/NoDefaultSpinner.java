/*
 * A Spinner that starts with nothing selected and shows its prompt until the user picks an item.
 * setAdapter wraps the adapter in a dynamic proxy and then uses reflection to set AdapterView's
 * pending and current selected positions to -1. The proxy answers getView for negative positions
 * with a simple_spinner_item showing getPrompt and forwards every other call to the wrapped
 * adapter.
 */
package com.braverex.radioonline2016.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class NoDefaultSpinner extends Spinner {

    public NoDefaultSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoDefaultSpinner(Context context, AttributeSet attrs, int mode) {
        super(context, attrs, mode);
    }

    @Override
    public void setAdapter(SpinnerAdapter orig) {
        // Wrapped before super.setAdapter, so the spinner only ever sees the proxy.
        SpinnerAdapter adapter = wrapAdapter(orig);
        super.setAdapter(adapter);

        try {
            // These setters are not public on AdapterView, so they are reached by reflection; any
            // failure is rethrown, which makes setAdapter fail instead of leaving a default
            // selection.
            final java.lang.reflect.Method m = AdapterView.class.getDeclaredMethod("setNextSelectedPositionInt", int.class);
            m.setAccessible(true);
            // Both the pending and the current position are set to -1, replacing the selection
            // made by super.setAdapter.
            m.invoke(this, -1);

            final java.lang.reflect.Method n = AdapterView.class.getDeclaredMethod("setSelectedPositionInt", int.class);
            n.setAccessible(true);
            n.invoke(this, -1);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Dynamically wrap the real adapter in a dynamic proxy to intercept the {@code getView()}
     * call and display the {@code prompt} for position -1.
     */
    protected SpinnerAdapter wrapAdapter(SpinnerAdapter adapter) {
        // The proxy implements only SpinnerAdapter, so other interfaces of the wrapped adapter are
        // not visible through it.
        return (SpinnerAdapter) Proxy.newProxyInstance(adapter.getClass().getClassLoader(), new Class[]{SpinnerAdapter.class}, new AdapterInvocationHandler(adapter));
    }

    protected class AdapterInvocationHandler implements InvocationHandler {
        protected SpinnerAdapter adapter;
        protected java.lang.reflect.Method getViewMethod;


        protected AdapterInvocationHandler(SpinnerAdapter adapter) {
            this.adapter = adapter;
            try {
                // Looked up once so that invoke can match calls by Method.equals.
                this.getViewMethod = SpinnerAdapter.class.getMethod("getView", int.class, View.class, ViewGroup.class);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }


        @Override
        public Object invoke(Object proxy, java.lang.reflect.Method method, Object[] args) throws Throwable {
            try {
                // The && short-circuits, so args is read only for getView; for example getView(-1,
                // ...) returns the prompt, while getView(2, ...) and getCount() go to the adapter.
                return method.equals(this.getViewMethod) && (Integer) (args[0]) < 0
                        ? getViewWithPrompt((Integer) args[0], (View) args[1], (ViewGroup) args[2])
                        : method.invoke(this.adapter, args);
            } catch (InvocationTargetException e) {
                // Unwraps reflection's wrapper so callers see the adapter's own exception.
                throw e.getTargetException();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        protected View getViewWithPrompt(int position, View convertView, ViewGroup parent) throws IllegalAccessException {
            final View view;
            if (position < 0) {
                LayoutInflater inflater = (LayoutInflater) NoDefaultSpinner.this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // A new view is inflated for each prompt request; convertView is not reused for
                // it.
                final TextView textView = (TextView) inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
                view = textView;
                textView.setText(NoDefaultSpinner.this.getPrompt());
            } else {
                view = this.adapter.getView(position, convertView, parent);
            }
            return view;
        }
    }
}
