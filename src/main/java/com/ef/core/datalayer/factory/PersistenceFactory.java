package com.ef.core.datalayer.factory;

import android.content.Context;

import com.ef.mobile.persistence.PersistenceManager;
import com.ef.mobile.persistence.impl.DefaultPersistenceManager;

/**
 * Creates the local store the data layer reads and writes.
 */
public class PersistenceFactory {
    private final Context context;

    public PersistenceFactory(Context context) {
        this.context = context;
    }

    public PersistenceManager createPersistenceStore() {
        return new DefaultPersistenceManager(context);
    }
}
