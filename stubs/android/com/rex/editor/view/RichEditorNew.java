// Stand-in for RichEditorNew: a WebView holding the HTML; formatting calls wrap the content in HTML tags, with undo/redo over the edits.
package com.rex.editor.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.ArrayDeque;
import java.util.Deque;

public class RichEditorNew extends WebView {
    private final Deque<String> undo = new ArrayDeque<>(), redo = new ArrayDeque<>();
    private String html = "", hint = "";

    public RichEditorNew(Context context) {
        super(context);
    }

    public RichEditorNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String contents) {
        html = contents == null ? "" : contents;
        render();
    }

    private void render() {
        String body = html.isEmpty() ? "<span style=\"color:#999999\">" + TextUtils.htmlEncode(hint) + "</span>" : html;
        loadDataWithBaseURL(null, "<html><body contenteditable=\"true\">" + body + "</body></html>", "text/html", "utf-8", null);
    }

    private void edit(String newHtml) {
        undo.push(html);
        redo.clear();
        setHtml(newHtml);
    }

    private void wrap(String open, String close) {
        edit(open + html + close);
    }

    private static String color(int color) {
        return String.format("#%06X", 0xFFFFFF & color);
    }

    public void setHint(String hint) {
        this.hint = hint == null ? "" : hint;
        render();
    }

    public void insertImage(String url) {
        edit(html + "<img src=\"" + TextUtils.htmlEncode(url) + "\" style=\"max-width:100%\"/>");
    }

    public void undo() {
        if (undo.isEmpty()) return;
        redo.push(html);
        setHtml(undo.pop());
    }

    public void redo() {
        if (redo.isEmpty()) return;
        undo.push(html);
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
        edit(html + "<hr/>");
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
