// Stand-in for RichEditorNew: an edit field whose text is the HTML content (what is typed there is what getHtml reads back); formatting calls wrap the content in HTML tags, with undo/redo over the edits.
package com.rex.editor.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayDeque;
import java.util.Deque;

public class RichEditorNew extends EditText {
    private final Deque<String> undo = new ArrayDeque<>(), redo = new ArrayDeque<>();

    public RichEditorNew(Context context) {
        super(context);
    }

    public RichEditorNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getHtml() {
        return getText().toString();
    }

    public void setHtml(String contents) {
        setText(contents);
    }

    private void edit(String newHtml) {
        undo.push(getHtml());
        redo.clear();
        setHtml(newHtml);
    }

    /**
     * Wraps the whole content in the tags each time; the library's editor is a WebView and applies
     * each format only to the current selection.
     */
    private void wrap(String open, String close) {
        edit(open + getHtml() + close);
    }

    private static String color(int color) {
        return String.format("#%06X", 0xFFFFFF & color);
    }

    public void insertImage(String url) {
        edit(getHtml() + "<img src=\"" + TextUtils.htmlEncode(url) + "\" style=\"max-width:100%\"/>");
    }

    public void undo() {
        if (undo.isEmpty()) return;
        redo.push(getHtml());
        setHtml(undo.pop());
    }

    public void redo() {
        if (redo.isEmpty()) return;
        undo.push(getHtml());
        setHtml(redo.pop());
    }

    public void setAlignLeft() {
        wrap("<div style=\"text-align:left\">", "</div>");
    }

    public void setAlignCenter() {
        wrap("<div style=\"text-align:center\">", "</div>");
    }

    public void setAlignRight() {
        wrap("<div style=\"text-align:right\">", "</div>");
    }

    public void setBold() {
        wrap("<b>", "</b>");
    }

    public void setItalic() {
        wrap("<i>", "</i>");
    }

    public void setUnderline() {
        wrap("<u>", "</u>");
    }

    public void setSplitLine() {
        edit(getHtml() + "<hr/>");
    }

    public void setFontSize(int fontSize) {
        wrap("<font size=\"" + fontSize + "\">", "</font>");
    }

    public void setTextColor(int color) {
        wrap("<span style=\"color:" + color(color) + "\">", "</span>");
    }

    public void setTextBackgroundColor(int color) {
        wrap("<span style=\"background-color:" + color(color) + "\">", "</span>");
    }

    public void setTextBackgroundColorNull() {
        wrap("<span style=\"background-color:transparent\">", "</span>");
    }
}
