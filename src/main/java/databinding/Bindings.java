package databinding;

import android.view.View;

/**
 * The required-view look-up the inflating bindings of the legacy screens share.
 */
final class Bindings {
    private Bindings() {
    }

    /**
     * The view with this id below the root, or a NullPointerException naming the missing id.
     */
    @SuppressWarnings("unchecked")
    static <T extends View> T require(View rootView, int id) {
        T view = (T) rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }
}
