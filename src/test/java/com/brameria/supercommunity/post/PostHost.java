/*
 * Adds to AppHost a lookup of the n-th visible view with a given id name. It scans roots() from
 * last to first and each view tree depth first. It also adds overloads that return PostHost, so
 * chained calls keep that type.
 */
package com.brameria.supercommunity.post;

import android.view.View;
import android.view.ViewGroup;

import com.brameria.supercommunity.host.AppHost;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** AppHost that also reaches the n-th row of a list by a view id. */
class PostHost extends AppHost {
    View nth(String id, int n) {
        List<View> found = new ArrayList<>();
        List<View> roots = roots();
        // With n = 1 and two matches, the second match in that order is returned; fewer than n + 1
        // matches fails with a dump of the screen.
        for (int i = roots.size() - 1; i >= 0; i--) collect(roots.get(i), id, found);
        if (found.size() <= n) throw new AssertionError("no view " + id + "[" + n + "] on screen:\n" + screen());
        return found.get(n);
    }

    private static void collect(View v, String id, List<View> out) {
        // An invisible view hides its whole subtree from the search.
        if (v.getVisibility() != View.VISIBLE) return;
        if (id.equals(idName(v))) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
    }

    @Override
    public PostHost until(BooleanSupplier done) {
        super.until(done);
        return this;
    }

    PostHost type(String id, int n, String text) {
        type(nth(id, n), text);
        return this;
    }
}
