package briviza.view.wheelview;

/**
 * Receives the position of the newly selected wheel item.
 */
public interface OnItemSelectedListener {
    /**
     * Method is called when an item is changed
     * @param position :the current item's position
     */
    public void onItemSelected(int position);
}
