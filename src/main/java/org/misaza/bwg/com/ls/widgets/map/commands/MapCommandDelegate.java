/*
 * Callback that receives either a command's response object or the exception that ended it.
 */
package org.misaza.bwg.com.ls.widgets.map.commands;

public interface MapCommandDelegate {
    void onSuccess(Object response);
    void onError(Exception e);
}
