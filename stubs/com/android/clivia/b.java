// Stand-in for the Clivia list-adapter library (outside code): the contract of a list item it
// diffs and binds, kept under the names the app calls: a = same contents, b = same item, c = bind
// the item to its view holder.
package com.android.clivia;

import androidx.recyclerview.widget.RecyclerView;

public interface b {
    boolean a(b newItem);

    boolean b(b newItem);

    void c(RecyclerView.ViewHolder viewHolder);
}
