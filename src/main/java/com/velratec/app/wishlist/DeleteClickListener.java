/*
 * Removes the wishlist entry at position from MyWishlist's shared static list, then tells owner's
 * adapter to refresh; set position and owner before the click.
 */
package com.velratec.app.wishlist;

import android.content.DialogInterface;

class DeleteClickListener implements DialogInterface.OnClickListener{
    int position;
    MyWishlist owner;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MyWishlist.arrayList_wishListHolder.remove(position);
        owner.Wishadapter.notifyDataSetChanged();
        owner.Wishadapter.notifyDataSetInvalidated();
    }
}
