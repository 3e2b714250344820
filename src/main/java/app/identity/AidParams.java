/*
 * Supplies AIDEngine's IDParams; the constructor ignores its context.
 */
package app.identity;

import android.content.Context;

import com.sdk.engine.IDParams;

/**
 * AIDEngine参数
 */
public class AidParams implements IDParams {

    public AidParams(Context applicationContext) {
    }
}
