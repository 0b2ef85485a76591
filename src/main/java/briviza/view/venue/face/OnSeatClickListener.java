/*
 * Callback contract for hearing, by column and row, when a tapped seat is selected or canceled.
 */
package briviza.view.venue.face;

/**
 * 描    述：座位点击事件监听类，可起到自定义座位和场馆点击时的消息反馈的作用
 */
public abstract class OnSeatClickListener {
    public abstract boolean onSeatCanceled(int column, int row, boolean isFittingSeat);

    public abstract boolean onSeatSelected(int column, int row, boolean isFittingSeat);
}
