package com.duowan.webapp.framework.view.staggeredgrid;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class ClassLoaderSavedState implements Parcelable {

    /**
     * EMPTY_STATE marks "no superclass state"; the private constructor exists only to create it.
     */
    private Parcelable superState = EMPTY_STATE;

    private ClassLoaderSavedState() {
        superState = null;
        loader = null;
    }
    private ClassLoader loader;

    /**
     * Constructor called by derived classes when creating their SavedState objects
     *
     * @param superState The state of the superclass of this view
     */
    protected ClassLoaderSavedState(Parcelable superState,ClassLoader loader) {
        this.loader = loader;
        if (superState == null) {
            throw new IllegalArgumentException("superState must not be null");
        }
        // Null is rejected, but passing EMPTY_STATE stores null.
        this.superState = superState != EMPTY_STATE ? superState : null;
    }

    /**
     * Constructor used when reading from a parcel. Reads the state of the superclass.
     */
    protected ClassLoaderSavedState(Parcel source ) {
        loader = getClass().getClassLoader();
        Parcelable superState = source.readParcelable(loader);
        // A missing parcelable reads back as EMPTY_STATE, never null.
        this.superState = superState != null ? superState : EMPTY_STATE;
    }

    /**
     * Get the superclass's state. This should be passed to the constructor of the super, if it
     * requires state.
     */
    public final Parcelable getSuperState() {
        return superState;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(superState, flags);
    }

    public static final ClassLoaderSavedState EMPTY_STATE = new ClassLoaderSavedState() {
    };

    public static final Parcelable.Creator<ClassLoaderSavedState> CREATOR = new ClassLoaderSavedStateCreator();

}
