/*
 * Gathers the inputs of one object sync into small immutable holders, filled by a fluent builder.
 * A subclass binds B to itself, so each setter returns the concrete builder and the chain can end
 * directly in its sync(). Table and object must be set. Parent and options fall back to no parent
 * and a non-recursive sync that trusts matching versions.
 */
package com.beltavio.android.commons.network.graph.data;

import com.beltavio.android.commons.network.graph.rx.Either;

import io.reactivex.Observable;

import kotlin.Unit;

/**
 * What an object sync needs: its table, the object's ids and remote version, its parent and the
 * options.
 */
public class SyncInfo {

    public static class TableInfo {
        public final String type;
        public final String prefix;

        public TableInfo(String type, String prefix) {
            this.type = type;
            this.prefix = prefix;
        }
    }

    public static class ObjectInfo {
        public final long localId;
        public final String remoteId;
        /** The version the server gave for the object; null when unknown. */
        public final String version;

        /**
         * version may be null, as SyncService passes when no root object came back from the
         * server.
         */
        public ObjectInfo(long localId, String remoteId, String version) {
            this.localId = localId;
            this.remoteId = remoteId;
            this.version = version;
        }
    }

    public static class ParentInfo {
        /** -1 for none. */
        public final long parentId;
        public final String parentType;

        public ParentInfo(long parentId, String parentType) {
            this.parentId = parentId;
            this.parentType = parentType;
        }
    }

    public static class Options {
        /** Also sync the objects in the relations. */
        public final boolean recursive;
        /** Fetch the remote object even when the versions are equal. */
        public final boolean ignoreVersionDifferences;

        public Options(boolean recursive, boolean ignoreVersionDifferences) {
            this.recursive = recursive;
            this.ignoreVersionDifferences = ignoreVersionDifferences;
        }
    }

    public abstract static class SyncInfoBuilder<B extends SyncInfoBuilder<B>> {
        protected TableInfo mTableInfo;
        protected ObjectInfo mObjectInfo;
        protected ParentInfo mParentInfo = new ParentInfo(-1, null);
        protected Options mOptions = new Options(false, false);

        public B table(String type) {
            // This method always sets the prefix equal to the type.
            mTableInfo = new TableInfo(type, type);
            return getBuilder();
        }

        public B object(long localId, String remoteId, String version) {
            mObjectInfo = new ObjectInfo(localId, remoteId, version);
            return getBuilder();
        }

        public B parent(long parentId, String parentType) {
            mParentInfo = new ParentInfo(parentId, parentType);
            return getBuilder();
        }

        public B options(boolean recursive, boolean ignoreVersionDifferences) {
            mOptions = new Options(recursive, ignoreVersionDifferences);
            return getBuilder();
        }

        protected void checkValidity() {
            // Throws instead of building a sync with a missing table or object. Parent and options
            // always have defaults, so they are not checked.
            if (mTableInfo == null || mObjectInfo == null) {
                throw new IllegalStateException("table and object are needed for a sync");
            }
        }

        /**
         * Returns this as B. The subclass supplies it because Java cannot cast this to the type
         * parameter without an unchecked warning.
         */
        protected abstract B getBuilder();

        /**
         * Implemented by the concrete builder; SyncObject.Builder is the one SyncService calls.
         */
        public abstract Observable<Either<Unit>> sync();
    }
}
