/*
 * Draws a TextView's text one character at a time so that lines the layout wrapped are stretched
 * to the full view width. onDraw resets the per-draw fields and asks the platform Layout where
 * each line starts and ends. Each line then goes to drawJustified (soft-wrapped lines),
 * drawLeadingLine (a first line opening with a digit and a dot) or drawSpacedLine (hard-broken and
 * final lines). The gap drawJustified returns is kept in extraSpacing and reused by
 * drawSpacedLine, so later lines use the same gap, shrunk by computeSpacing when they would reach
 * the right edge. The second-to-last and last lines are drawn together, and a last line under
 * three characters takes one character from the line above.
 */
package com.talvavel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import app.config.assets.Logger;
import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

/**
 * 说明: 自定义TextView，逐字绘制使文本两端对齐
 */
public class JustifiedTextView extends TextView {
    /**
     * Baseline y of the line being drawn; it starts at the text size and grows by lineHeight after
     * each line.
     */
    private int baselineY;
    /**
     * Gap added after every character; drawJustified writes it and drawSpacedLine reads it, so the
     * order of those calls decides which gap a line gets.
     */
    private float extraSpacing = 0;
    private int lineHeight;
    private int viewWidth;
    private int lineCount;
    private int lineIndex = 0;
    private int lineStart;
    private int lineEnd;
    /**
     * Natural width of the current line's text, measured without extra gaps; despite the "last"
     * prefix it holds the line being drawn.
     */
    private float lastLineWidth;
    private int nextLineStart;
    private int nextLineEnd;
    /**
     * Text of the line being drawn; nextLineText is only filled for the final pair of lines.
     */
    private String lastLineText;
    private String nextLineText;
    private int nextLineIndex = 0;

    public JustifiedTextView(Context context) {
        super(context);
    }
    public JustifiedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public JustifiedTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public JustifiedTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    //两端对齐绘制一行，返回使用的字间距
    private float drawJustified(Canvas canvas, String line, float lineWidth, int baselineY, float startX) {
        // The gap is the leftover width spread over one fewer gaps than characters, so the last
        // glyph ends at the right edge. Example: viewWidth 300, lineWidth 270, 10 characters gives
        // 30 / 9 ≈ 3.33 px after each character.
        float x = startX;
        //是否判断首行三个字节缩进
        if(hasIndent(line)){
            // A line over three characters that starts with two ASCII spaces gets a decoded prefix
            // drawn, x advanced by the width of a second decoded string, and its first three
            // characters dropped.
            canvas.drawText(StringDecoder2.decode(new byte[]{}, 150), x, baselineY, getPaint());
            x += StaticLayout.getDesiredWidth(StringDecoder.decodeString(new byte[]{}, 60), getPaint());
            line = line.substring(3);
        }
        //是否判断交代条款的缩进格式
        int start = 0;
        int spaceCount = line.length() - 1;
        // Two leading ideographic spaces (U+3000) are drawn as one block at natural width, and the
        // character loop starts after them, so the indent gets no stretched gaps.
        if (line.length() > 2 && line.charAt(0) == 0x3000 && line.charAt(1) == 0x3000) {
            start = 2;
            String indent = line.substring(0,start);
            float indentWidth = StaticLayout.getDesiredWidth(indent, getPaint());
            canvas.drawText(indent, x, baselineY, getPaint());
            x += indentWidth;
        }
        float spacing = (viewWidth - lineWidth) / spaceCount;
        for (int i = start; i < line.length(); i++) {
            String ch = String.valueOf(line.charAt(i));
            float charWidth = StaticLayout.getDesiredWidth(ch, getPaint());
            canvas.drawText(ch, x, baselineY, getPaint());
            x += charWidth + spacing;
        }
        return spacing;
    }
    //若按当前间距绘制会超出视图宽度，则缩小间距
    private float computeSpacing(String nextLineText,float endX,float spacing){
        // Null or empty text leaves the spacing unchanged.
        if (nextLineText == null || TextUtils.isEmpty(nextLineText)) { return spacing; }
        String lastGlyph = nextLineText.substring(nextLineText.length() - 1);
        float expectedWidth = StaticLayout.getDesiredWidth(lastGlyph, getPaint());
        float x = endX;
        // Simulates drawing the text from endX with the current gap, without painting anything.
        for (int i = 0; i < nextLineText.length(); i++) {
            float charWidth = StaticLayout.getDesiredWidth(String.valueOf(nextLineText.charAt(i)), getPaint());
            x += charWidth + spacing;
        }
        // The last glyph's width is added once more as a margin; if the result reaches viewWidth,
        // the gap loses a third, e.g. 3 px becomes 2 px. The reduction is applied once only, so
        // the text can still pass the edge.
        if (x + expectedWidth >= viewWidth) { spacing = spacing - spacing / 3f; }
        return spacing;
    }
    /**
     * Fields survive between draws, so onDraw must call this first; otherwise baselineY and
     * lineIndex would carry over from the previous frame.
     */
    private void resetState() {
        baselineY = 0;
        extraSpacing = 0;
        lineStart = 0;
        lineEnd = 0;
        nextLineStart = 0;
        nextLineEnd = 0;
        lastLineWidth = 0;
        lastLineText = "";
        nextLineText = "";
        lineHeight = 0;
        lineIndex = 0;
        nextLineIndex = 0;
    }
    //先原样绘制前两个字符（编号），其余部分再按对齐方式绘制
    private void drawLeadingLine(Canvas canvas,String line,float baselineY){
        if(line == null || line.isEmpty()){ return; }
        // Lines shorter than two characters are silently skipped.
        if(line.length() >= 2) {
            String prefix01 = line.substring(0, 2);
            String effectiveLine = line.substring(2);
            // The two-character number prefix is drawn at natural width from x 0, and the rest of
            // the line starts after the sum of both characters' widths.
            canvas.drawText(prefix01, 0, baselineY, getPaint());
            float x = StaticLayout.getDesiredWidth(prefix01.substring(0, 1), getPaint()) +
                    StaticLayout.getDesiredWidth(prefix01.substring(1, 2), getPaint());
            // The justified path uses the field baselineY while the prefix uses the parameter; the
            // callers pass the field, so both match.
            if (isSoftWrapped(effectiveLine) && lineIndex != lineCount - 1) {
                extraSpacing = drawJustified(canvas, effectiveLine, lastLineWidth, this.baselineY, x);
            } else {
                // The x offset after the prefix is passed in the parameter named lastLineWidth,
                // which drawSpacedLine uses as its start x.
                drawSpacedLine(canvas, effectiveLine, x);
            }
        }
    }

    private boolean hasIndent(String string){
        // Only strings longer than three characters qualify, so two spaces alone never count as an
        // indent.
        if(string.length() > 3 && string.charAt(0) == ' ' && string.charAt(1) == ' '){
            return true;
        }
        return false;
    }
    //按当前字间距逐字绘制
    private void drawSpacedLine(Canvas canvas,String nextLineText,float lastLineWidth) {
        // drawJustified returns a negative gap when the measured line is wider than the view;
        // clamping to zero keeps characters from overlapping.
        if (extraSpacing < 0) {
            extraSpacing = 0;
        }
        extraSpacing = computeSpacing(nextLineText, lastLineWidth, extraSpacing);
        // The second parameter is the start x, not a width.
        float x = lastLineWidth;
        for (int i = 0; i < nextLineText.length(); i++) {
            String ch = String.valueOf(nextLineText.charAt(i));
            float charWidth = StaticLayout.getDesiredWidth(ch, getPaint());
            canvas.drawText(ch, x, baselineY, getPaint());
            x += charWidth + extraSpacing;
        }
    }
    //是否以“数字.”开头
    private boolean isNumbered(String line){
        if (line == null) { return false; }
        // Accepts one digit followed by '.', with at least one more character: "1.a" is true, "1."
        // and "12.a" are false.
        return !line.isEmpty() &&
                line.length() > 2 &&
                Character.isDigit(line.charAt(0)) &&
                line.charAt(1) == '.';
    }
    private boolean isSoftWrapped(String line) {
        // A line that does not end in '\n' was broken by the layout for width, so it may be
        // stretched; null or empty gives false.
        return line != null && line.length() != 0 && line.charAt(line.length() - 1) != '\n';
    }

    @Override
    public void onDraw(Canvas canvas) {
        resetState();
        // super.onDraw is never called, so the paint must take the current text colour and
        // drawable state here before anything is drawn.
        TextPaint textPaint = getPaint(); textPaint.setColor(this.getCurrentTextColor()); textPaint.drawableState = getDrawableState();
        viewWidth = getMeasuredWidth();
        // The first baseline is approximated by the text size.
        String fullText = getText().toString(); baselineY += getTextSize();
        Logger.debug(StringDecoder.decodeString(new byte[]{},3), StringDecoder2.decode(new byte[]{},209) + (fullText != null ? "" + fullText.length() : StringDecoder2.decode(new byte[]{},20)));
        Layout layout = getLayout();
        // Before the first layout pass there is no Layout, and nothing is drawn.
        if (layout == null) {
            return;
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Example: descent minus ascent 37.3 rounds up to 38; with multiplier 1.2 and add 4 the
        // line height is (int) 49.6 = 49.
        int rawHeight = (int) Math.ceil(metrics.descent - metrics.ascent);
        lineHeight = (int) (rawHeight * layout.getSpacingMultiplier() + layout.getSpacingAdd());
        lineCount = layout.getLineCount();
        Logger.debug(StringDecoder.decodeString(new byte[]{},104), StringDecoder2.decode(new byte[]{},35) + lineCount);
        // A single line is drawn whole at natural width; with zero lines neither branch runs.
        if (lineCount == 1) {
            canvas.drawText(fullText, 0, baselineY, getPaint());
        } else if (lineCount > 1) {
            boolean onlyTwoLines = (lineCount == 2);
            while (lineIndex < lineCount) {
                nextLineIndex = lineIndex + 1;
                // When the next line is the last one, both lines are drawn here and the loop ends,
                // so the code below only handles earlier lines.
                if(nextLineIndex == lineCount - 1){
                    Logger.debug(
                            StringDecoder.decodeString(new byte[]{},207),
                            StringDecoder.decodeString(new byte[]{},85)
                    );
                    lineStart = layout.getLineStart(lineIndex);
                    lineEnd = layout.getLineEnd(lineIndex);
                    nextLineStart = layout.getLineStart(nextLineIndex);
                    nextLineEnd = layout.getLineEnd(nextLineIndex);
                    Logger.debug(
                            StringDecoder.decodeString(new byte[]{},53),
                            StringDecoder.decodeString(new byte[]{},200) + lineStart + StringDecoder2.decode(new byte[]{},96) +
                                    lineEnd
                    );
                    Logger.debug(StringDecoder2.decode(new byte[]{},47),
                            StringDecoder.decodeString(new byte[]{},182) + nextLineStart +
                                    StringDecoder.decodeString(new byte[]{},185) + nextLineEnd +
                                    StringDecoder.decodeString(new byte[]{},68) + (nextLineEnd - nextLineStart)
                    );
                    // Example: if the last line spans 50 to 52 (two characters), the line above is
                    // cut to end at 49 and the last line starts at 49, so it shows three
                    // characters.
                    if((nextLineEnd - nextLineStart) < 3){
                        //最后一行过短时，把上一行末尾的字符移到最后一行
                        Logger.debug(StringDecoder2.decode(new byte[]{},62),
                                StringDecoder2.decode(new byte[]{},49)
                        );
                        lastLineWidth = StaticLayout.getDesiredWidth(fullText, lineStart, lineEnd - 1, getPaint());
                        lastLineText = fullText.substring(lineStart,lineEnd - 1);
                        nextLineText = fullText.substring(nextLineStart - 1,nextLineEnd);
                        Logger.debug(StringDecoder.decodeString(new byte[]{},84),
                                StringDecoder2.decode(new byte[]{},63) + nextLineText + StringDecoder2.decode(new byte[]{},85) + lastLineText +
                                        StringDecoder.decodeString(new byte[]{},79) + lastLineWidth
                        );
                    } else {
                        Logger.debug(StringDecoder.decodeString(new byte[]{},43),
                                StringDecoder.decodeString(new byte[]{},18)
                        );
                        lastLineWidth = StaticLayout.getDesiredWidth(fullText, lineStart, lineEnd, getPaint());
                        lastLineText = fullText.substring(lineStart,lineEnd);
                        nextLineText = fullText.substring(nextLineStart,nextLineEnd);
                        Logger.debug(StringDecoder2.decode(new byte[]{},171),
                                StringDecoder.decodeString(new byte[]{},183) + nextLineText + StringDecoder2.decode(new byte[]{},152) + lastLineText + StringDecoder.decodeString(new byte[]{},188) + lastLineWidth);
                    }
                    // Only a two-line text reaches this branch with its first line here, which is
                    // why the number check is limited to that case.
                    if(onlyTwoLines && isNumbered(lastLineText)){
                        Logger.debug(StringDecoder.decodeString(new byte[]{},178),
                                StringDecoder.decodeString(new byte[]{},223)
                        );
                        Logger.debug(StringDecoder.decodeString(new byte[]{},180),
                                StringDecoder.decodeString(new byte[]{},120) + lastLineText + StringDecoder2.decode(new byte[]{},192) + lastLineWidth + StringDecoder2.decode(new byte[]{},86) + baselineY);
                        drawLeadingLine(canvas,lastLineText,baselineY);
                    } else {
                        extraSpacing = drawJustified(canvas,lastLineText, lastLineWidth, baselineY, 0);
                    }
                    baselineY += lineHeight;
                    // The last line starts at x 0 and uses the gap left by the line above, shrunk
                    // if needed, so it matches that line's spacing without being stretched.
                    drawSpacedLine(canvas,nextLineText,0);
                    break;
                }
                lineStart = layout.getLineStart(lineIndex);
                lineEnd = layout.getLineEnd(lineIndex);
                lastLineWidth = StaticLayout.getDesiredWidth(fullText, lineStart, lineEnd, getPaint());
                Logger.debug(StringDecoder.decodeString(new byte[]{},15),
                        StringDecoder.decodeString(new byte[]{},76) + (lineEnd - lineStart) +
                                StringDecoder2.decode(new byte[]{},45) + lineStart + StringDecoder.decodeString(new byte[]{},97) + lineEnd
                );
                lastLineText = fullText.substring(lineStart, lineEnd);
                // Only the first line is checked for a number prefix.
                if(lineIndex == 0 && isNumbered(lastLineText)){
                    Logger.debug(StringDecoder2.decode(new byte[]{},127),
                            StringDecoder.decodeString(new byte[]{},233)
                    );
                    Logger.debug(StringDecoder2.decode(new byte[]{},174),
                            StringDecoder2.decode(new byte[]{},205) + lastLineText + StringDecoder2.decode(new byte[]{},200) + lastLineWidth + StringDecoder2.decode(new byte[]{},128) + baselineY);
                    drawLeadingLine(canvas,lastLineText,baselineY);
                }else if(isSoftWrapped(lastLineText) && lineIndex != lineCount - 1){
                    extraSpacing = drawJustified(canvas, lastLineText, lastLineWidth, baselineY,0);
                }else {
                    // A hard-broken line reuses the current extraSpacing, clamped to zero, instead
                    // of being stretched.
                    drawSpacedLine(canvas,lastLineText,0);
                }
                baselineY += lineHeight;
                lineIndex++;
            }
        }
    }

    /**
     * Only delegates to TextView; all line positions are read from getLayout during onDraw.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}
