// Stand-in for the dandelion library's OnFragmentInteractionListener (no registry serves that library).
package com.dandelion.library.listener;

import android.net.Uri;

public interface OnFragmentInteractionListener {
    void onFragmentInteraction(int requestCode, Uri uri, Object obj);

    void onFragmentEvent(int type, int event);
}
