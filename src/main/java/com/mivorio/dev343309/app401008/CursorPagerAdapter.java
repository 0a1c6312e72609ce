/*
 * Pager adapter that makes one fragment per cursor row and identifies pages by the row's _id.
 * instantiateItem records which _id each fragment shows. getItemPosition turns that _id into a
 * position through positionIds, so a subclass that refreshes positionIds can move pages. A page
 * without a mapping becomes POSITION_NONE. destroyItem drops the record so the map follows live
 * fragments.
 */
package com.mivorio.dev343309.app401008;

import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import java.util.HashMap;

public abstract class CursorPagerAdapter extends FragmentPagerAdapter {
  protected Cursor     cursor;
  protected int        idColumnIndex;
  protected boolean    cursorValid;
  protected Context    context;
  /**
   * Raw map from fragment object to the Integer _id it was created for.
   */
  protected HashMap    fragmentPositions;

  /**
   * Maps _id to current page position; while null, every page reports POSITION_NONE.
   */
  protected SparseIntArray positionIds;

  public CursorPagerAdapter(Context context, FragmentManager fm, Cursor c) {
    super(fm);

    fragmentPositions = new HashMap();

    boolean cursorPresent = c != null;
    cursor = c;
    cursorValid = cursorPresent;
    this.context = context;
    // getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks an _id column;
    // without a cursor the index is -1 and the cursor is never read.
    idColumnIndex = cursorPresent ? c.getColumnIndexOrThrow(BaseColumns._ID)
        : -1;
  }

  public abstract Fragment createFragment(Cursor c);

  public void destroyItem(ViewGroup container, int position, Object object) {
    fragmentPositions.remove(object);
    super.destroyItem(container, position, object);
  }

  public int getCount() {
    int result = 0;
    if (cursorValid) {
      result = cursor.getCount();
    }
    return result;
  }

  public Fragment getItem(int position) {
    Fragment fragment = null;
    if (cursorValid) {
      cursor.moveToPosition(position);
      fragment = createFragment(cursor);
    }
    return fragment;
  }

  public long getItemId(int position) {
    long result = super.getItemId(position);
    if (cursorValid && cursor.moveToPosition(position)) {
      // The _id is read as an int and widened. FragmentPagerAdapter tags fragments by this id, so
      // a row keeps its fragment across position changes.
      result = cursor.getInt(idColumnIndex);
    }
    return result;
  }

  @Override
  public int getItemPosition(Object object) {
    int result = POSITION_NONE;
    // If this is a fragment that we know about, replace the default
    // behavior with the one provided by this adapter.
    Integer start;
    int defaultResult;
    // Example: a fragment recorded with _id 42 and positionIds {42 → 3} returns 3; a missing
    // record or missing key gives POSITION_NONE, and the pager recreates that page.
    if (((start = (Integer) fragmentPositions.get(object)) != null)
        && (positionIds != null)) {
      defaultResult = POSITION_NONE;
      result = positionIds.get(start, defaultResult);
    }
    return result;
  }

  public Object instantiateItem(ViewGroup container, int position) {
    // Both checks throw rather than build a page with no row behind it.
    if (!cursorValid) {
      throw new IllegalStateException(
          "this should only be called when the cursor is valid");
    }
    if (!cursor.moveToPosition(position)) {
      throw new IllegalStateException("couldn't move cursor to position "
          + position);
    }
    int itemId = cursor.getInt(idColumnIndex);

    // use the super to instantiate the item
    Object instantiatedItem = super.instantiateItem(container, position);

    // record the item id, used in getItemPosition
    fragmentPositions.put(instantiatedItem, itemId);

    return instantiatedItem;
  }
}
