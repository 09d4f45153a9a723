package com.velratec.app.activities;

import com.velratec.app.wishlist.SearchYourStay;

/**
 * The dashboard's "Search your stay" (argument "your_key": 1 or 2, the choice made in its
 * dialog): the same search as the drawer's.
 */
public class Map_Activity extends SearchYourStay {
}
