/*
 * Converts lightweight markup into styled text, with the markers removed: a run of one, two or
 * three underscores or stars around text makes it italic, bold or coloured. parse walks the text
 * once and feeds each char to MarkupStateMachine, which tracks opening runs, content and closing
 * markers with two stacks. It then passes the resulting state to SpanRenderer, which cuts the
 * source into plain and styled segments for the builder. A span of one marker may contain a span
 * of the other; the renderer holds back the inner segment so that the outer close can stack its
 * style on it. Unclosed markup is emitted raw at the end.
 */
package com.ef.core.engage.utils;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import java.util.Stack;

public class MarkupStringParser {
    private static final char UNDERSCORE_MARK = '_';
    private static final char STAR_MARK = '*';

    /**
     * Each marker kind has left states (opening run), middle states (content) and right states
     * (just closed) for runs of one, two and three markers. The numbering matters: pushMarker
     * treats any value from UNDERSCORE_MIDDLE_STATE up as a middle or right state. Middle and
     * right states must therefore stay numbered above the initial and left states.
     */
    private static final int INITIAL_STATE = 0;
    private static final int UNDERSCORE_LEFT_STATE = 1;
    private static final int STAR_LEFT_STATE = 2;
    private static final int DOUBLE_UNDERSCORE_LEFT_STATE = 3;
    private static final int TRIPLE_UNDERSCORE_LEFT_STATE = 4;
    private static final int DOUBLE_STAR_LEFT_STATE = 5;
    private static final int TRIPLE_STAR_LEFT_STATE = 6;
    private static final int UNDERSCORE_MIDDLE_STATE = 7;
    private static final int STAR_MIDDLE_STATE = 8;
    private static final int DOUBLE_UNDERSCORE_MIDDLE_STATE = 9;
    private static final int TRIPLE_UNDERSCORE_MIDDLE_STATE = 10;
    private static final int DOUBLE_STAR_MIDDLE_STATE = 11;
    private static final int TRIPLE_STAR_MIDDLE_STATE = 12;
    private static final int UNDERSCORE_RIGHT_STATE = 13;
    private static final int STAR_RIGHT_STATE = 14;
    private static final int DOUBLE_UNDERSCORE_RIGHT_STATE = 15;
    private static final int TRIPLE_UNDERSCORE_RIGHT_STATE = 16;
    private static final int DOUBLE_STAR_RIGHT_STATE = 17;
    private static final int TRIPLE_STAR_RIGHT_STATE = 18;

    /**
     * Each char goes to the state machine first and then to the renderer, which reads the new
     * state; any segment it returns is appended. An empty text yields an empty builder. Example:
     * for "ab_c_d", "ab" is appended at the opening '_', italic "c" at the closing '_', and "d" at
     * the last char.
     */
    public static SpannableStringBuilder parse(String text) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        MarkupStateMachine stateMachine = new MarkupStateMachine();
        SpanRenderer spanRenderer = new SpanRenderer(text);

        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            stateMachine.step(ch);
            // True inside an outer span opened directly before this one, except at the last char,
            // where nothing could emit it later. The renderer then styles
            // the inner segment but holds it back, so the outer close can add its style and emit
            // it once.
            boolean hasPendingStates = stateMachine.hasPendingStates() && i < text.length() - 1;
            SpannableString spannableString = spanRenderer.process(stateMachine.getState(), i, hasPendingStates);
            if (spannableString != null) {
                ssb.append(spannableString);
            }
        }

        return ssb;
    }


    /**
     * markerStack holds opening markers not yet matched and loses one per closing marker.
     * stateStack holds the left state of an outer span while a span of the other marker opens
     * inside it.
     */
    private static class MarkupStateMachine {
        private Stack<Character> markerStack;
        private Stack<Integer> stateStack;
        private int state;

        MarkupStateMachine() {
            markerStack = new Stack<>();
            stateStack = new Stack<>();
            state = INITIAL_STATE;
        }

        /**
         * Dispatches on the state before ch. The state it leaves behind is the one the renderer
         * sees for ch.
         */
        private void step(final char ch) {
            switch (state) {
                case INITIAL_STATE:
                    state = startFromInitial(ch);
                    break;

                case UNDERSCORE_LEFT_STATE:
                case DOUBLE_UNDERSCORE_LEFT_STATE:
                case TRIPLE_UNDERSCORE_LEFT_STATE:
                    state = advanceAfterUnderscore(ch);
                    break;

                case STAR_LEFT_STATE:
                case DOUBLE_STAR_LEFT_STATE:
                case TRIPLE_STAR_LEFT_STATE:
                    state = advanceAfterStar(ch);
                    break;

                case UNDERSCORE_MIDDLE_STATE:
                case DOUBLE_UNDERSCORE_MIDDLE_STATE:
                case TRIPLE_UNDERSCORE_MIDDLE_STATE:
                    state = advanceMiddleUnderscore(ch);
                    break;

                case STAR_MIDDLE_STATE:
                case DOUBLE_STAR_MIDDLE_STATE:
                case TRIPLE_STAR_MIDDLE_STATE:
                    state = advanceMiddleStar(ch);
                    break;

                case UNDERSCORE_RIGHT_STATE:
                case STAR_RIGHT_STATE:
                case DOUBLE_UNDERSCORE_RIGHT_STATE:
                case TRIPLE_UNDERSCORE_RIGHT_STATE:
                case DOUBLE_STAR_RIGHT_STATE:
                case TRIPLE_STAR_RIGHT_STATE:
                    state = advanceRightState(ch);
                    break;

                default:
                    break;
            }
        }

        /**
         * A plain char keeps the machine in INITIAL. A marker is pushed and starts a single left
         * run.
         */
        private int startFromInitial(final char ch) {
            pushMarker(ch);
            switch (ch) {
                case UNDERSCORE_MARK:
                    return UNDERSCORE_LEFT_STATE;
                case STAR_MARK:
                    return STAR_LEFT_STATE;
                default:
                    return INITIAL_STATE;
            }
        }

        /**
         * An underscore extends the run up to three; a fourth in a row resets to INITIAL and
         * clears both stacks. A star opens a nested star span, saving the outer left state. The
         * first content char moves to the middle state with the same count.
         */
        private int advanceAfterUnderscore(final char ch) {
            pushMarker(ch);
            switch (ch) {
                case UNDERSCORE_MARK:
                    return advanceUnderscoreLeft();
                case STAR_MARK:
                    stateStack.push(state);
                    return STAR_LEFT_STATE;
                default:
                    return toMiddleUnderscore();
            }
        }

        /**
         * Each closing underscore pops one opening marker, and the span closes only when no
         * underscore is left on top. So in "__a__" the first closing '_' stays in
         * DOUBLE_UNDERSCORE_MIDDLE_STATE and the second reaches DOUBLE_UNDERSCORE_RIGHT_STATE.
         * Other chars, stars included, count as content.
         */
        private int advanceMiddleUnderscore(final char ch) {
            if (ch != UNDERSCORE_MARK) {
                return state;
            }

            markerStack.pop();
            if (!markerStack.empty() && markerStack.peek() == UNDERSCORE_MARK) {
                return state;
            }

            return toRightState(state);
        }

        /**
         * Mirror of advanceAfterUnderscore with the two marker roles swapped.
         */
        private int advanceAfterStar(final char ch) {
            pushMarker(ch);
            switch (ch) {
                case UNDERSCORE_MARK:
                    stateStack.push(state);
                    return UNDERSCORE_LEFT_STATE;
                case STAR_MARK:
                    return advanceStarLeft();
                default:
                    return toMiddleStar();
            }
        }

        /**
         * Mirror of advanceMiddleUnderscore for stars. The top-of-stack check is what ends a star
         * span nested in an underscore span, since the underscore left on top no longer matches.
         */
        private int advanceMiddleStar(final char ch) {
            if (ch != STAR_MARK) {
                return state;
            }

            markerStack.pop();
            if (!markerStack.empty() && markerStack.peek() == STAR_MARK) {
                return state;
            }

            return toRightState(state);
        }

        /**
         * Runs on the char after a span closed. With no outer span, the state is set to INITIAL
         * before startFromInitial, so pushMarker can record a new opening marker. With an outer
         * span, its left state is restored and turned into its middle state, and ch is handled as
         * content or a closing marker of that span. Example "_*a*_": the last '_' pops
         * UNDERSCORE_LEFT_STATE, becomes UNDERSCORE_MIDDLE_STATE, pops the last marker and reaches
         * UNDERSCORE_RIGHT_STATE.
         */
        private int advanceRightState(final char ch) {
            if (stateStack.empty()) {
                state = resetToInitial();
                return startFromInitial(ch);
            }
            state = stateStack.pop();
            switch (state) {
                case UNDERSCORE_LEFT_STATE:
                case DOUBLE_UNDERSCORE_LEFT_STATE:
                case TRIPLE_UNDERSCORE_LEFT_STATE:
                    state = toMiddleUnderscore();
                    return advanceMiddleUnderscore(ch);

                case STAR_LEFT_STATE:
                case DOUBLE_STAR_LEFT_STATE:
                case TRIPLE_STAR_LEFT_STATE:
                    state = toMiddleStar();
                    return advanceMiddleStar(ch);

                default:
                    return resetToInitial();
            }
        }

        /**
         * Keeps the marker kind and count when a span closes; any other state resets the machine.
         */
        private int toRightState(final int currentState) {
            switch (currentState) {
                case UNDERSCORE_MIDDLE_STATE:
                    return UNDERSCORE_RIGHT_STATE;
                case DOUBLE_UNDERSCORE_MIDDLE_STATE:
                    return DOUBLE_UNDERSCORE_RIGHT_STATE;
                case TRIPLE_UNDERSCORE_MIDDLE_STATE:
                    return TRIPLE_UNDERSCORE_RIGHT_STATE;
                case STAR_MIDDLE_STATE:
                    return STAR_RIGHT_STATE;
                case DOUBLE_STAR_MIDDLE_STATE:
                    return DOUBLE_STAR_RIGHT_STATE;
                case TRIPLE_STAR_MIDDLE_STATE:
                    return TRIPLE_STAR_RIGHT_STATE;
                default:
                    return resetToInitial();
            }
        }

        /**
         * Only marker chars are pushed, never content.
         */
        private void pushMarker(final char ch) {
            if (state >= UNDERSCORE_MIDDLE_STATE) {
                return;
            }

            if (ch == UNDERSCORE_MARK || ch == STAR_MARK) {
                markerStack.push(ch);
            }
        }

        /**
         * Counts an opening run up from single to double to triple; anything past triple resets.
         */
        private int advanceUnderscoreLeft() {
            switch (state) {
                case UNDERSCORE_LEFT_STATE:
                    return DOUBLE_UNDERSCORE_LEFT_STATE;
                case DOUBLE_UNDERSCORE_LEFT_STATE:
                    return TRIPLE_UNDERSCORE_LEFT_STATE;
                default:
                    return resetToInitial();
            }
        }

        private int advanceStarLeft() {
            switch (state) {
                case STAR_LEFT_STATE:
                    return DOUBLE_STAR_LEFT_STATE;
                case DOUBLE_STAR_LEFT_STATE:
                    return TRIPLE_STAR_LEFT_STATE;
                default:
                    return resetToInitial();
            }
        }

        /**
         * Content starting after a single, double or triple opening run keeps that count in the
         * middle state.
         */
        private int toMiddleUnderscore() {
            switch (state) {
                case UNDERSCORE_LEFT_STATE:
                    return UNDERSCORE_MIDDLE_STATE;
                case DOUBLE_UNDERSCORE_LEFT_STATE:
                    return DOUBLE_UNDERSCORE_MIDDLE_STATE;
                case TRIPLE_UNDERSCORE_LEFT_STATE:
                    return TRIPLE_UNDERSCORE_MIDDLE_STATE;
                default:
                    return state;
            }
        }

        private int toMiddleStar() {
            switch (state) {
                case STAR_LEFT_STATE:
                    return STAR_MIDDLE_STATE;
                case DOUBLE_STAR_LEFT_STATE:
                    return DOUBLE_STAR_MIDDLE_STATE;
                case TRIPLE_STAR_LEFT_STATE:
                    return TRIPLE_STAR_MIDDLE_STATE;
                default:
                    return state;
            }
        }

        /**
         * Clearing both stacks drops every open and outer span, so the machine forgets all markup
         * before this point.
         */
        int resetToInitial() {
            reset();
            return INITIAL_STATE;
        }

        void reset() {
            markerStack.clear();
            stateStack.clear();
        }

        /**
         * True while an outer span waits for its inner span to finish.
         */
        boolean hasPendingStates() {
            return !stateStack.empty();
        }

        int getState() {
            return this.state;
        }
    }

    /**
     * segmentStart marks where the current segment's raw text begins: its first opening marker, or
     * the first plain char after a span. Content ranges are found by skipping marker chars from
     * segmentStart and from the current index. The last built segment is cached with its range, so
     * an outer span closing over the same text adds its style to the already styled inner segment.
     */
    private static class SpanRenderer {
        /**
         * Passed with a null span for plain segments, so makeSpan sets no span on them.
         */
        private static final int INVALID_FLAG = -1;
        /**
         * ARGB foreground colour given to triple-marked text.
         */
        private static final int GREEN_COLOR = 0xff87c600;
        private String sourceText;
        private int segmentStart;
        private int currentIndex;
        private SpannableString cachedSpan;
        /**
         * Set by any non-initial state and cleared at the first plain char after markup. While
         * set, it stops an opening marker that directly follows a closed span from emitting plain
         * text.
         */
        private boolean hasMarkup;
        private int cachedStart;
        private int cachedEnd;
        /**
         * One past the closing marker of a held-back inner segment, or 0 when nothing is held
         * back.
         */
        private int hiddenEnd;

        SpanRenderer(String text) {
            this.sourceText = text;
        }

        /**
         * Returns the segment completed at this index, or null. Plain text between spans is
         * emitted when the next opening marker arrives or at the last char. A span is emitted when
         * it reaches a right state. Text still inside an unclosed span is emitted raw, markers
         * included, only at the last index.
         */
        SpannableString process(final int state, final int index, boolean isHiding) {
            currentIndex = index;
            SpannableString spannableString = null;
            switch (state) {
                case INITIAL_STATE:
                    // This is the first plain char after markup, so the plain segment starts here.
                    if (this.hasMarkup) {
                        this.hasMarkup = false;
                        segmentStart = index;
                    }
                    if (isLastIndex(index)) {
                        spannableString =
                                makeSpan(
                                        null,
                                        scanForwardFromSegmentStart(),
                                        scanBackFromIndex(),
                                        INVALID_FLAG, false);
                    }
                    break;
                case UNDERSCORE_LEFT_STATE:
                case STAR_LEFT_STATE:
                    // Emits the plain text before this opening marker, trimmed of markers at both
                    // ends. For "ab_c_d" at the '_', that is "ab", range 0 to 2.
                    if (!this.hasMarkup) {
                        spannableString =
                                makeSpan(
                                        null,
                                        scanForwardFromSegmentStart(),
                                        scanBackFromIndex(),
                                        INVALID_FLAG, false);
                    }
                // The single-marker cases fall through to here, so every opening marker moves
                // segmentStart onto itself. After a run of two, segmentStart is the second marker.
                case DOUBLE_UNDERSCORE_LEFT_STATE:
                case TRIPLE_UNDERSCORE_LEFT_STATE:
                case DOUBLE_STAR_LEFT_STATE:
                case TRIPLE_STAR_LEFT_STATE:
                    segmentStart = currentIndex;
                    break;
                case UNDERSCORE_RIGHT_STATE:
                case STAR_RIGHT_STATE:
                    // The range skips the opening markers from segmentStart and the closing
                    // markers that end at index. For "ab_c_d" at index 4, it is 3 to 4, the "c".
                    spannableString =
                            makeSpan(
                                    new StyleSpan(Typeface.ITALIC),
                                    scanForwardFromSegmentStart(),
                                    scanBackFromIndex(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, isHiding);
                    break;
                case DOUBLE_UNDERSCORE_RIGHT_STATE:
                case DOUBLE_STAR_RIGHT_STATE:
                    spannableString =
                            makeSpan(
                                    new StyleSpan(Typeface.BOLD),
                                    scanForwardFromSegmentStart(),
                                    scanBackFromIndex(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, isHiding);
                    break;
                case TRIPLE_UNDERSCORE_RIGHT_STATE:
                case TRIPLE_STAR_RIGHT_STATE:
                    spannableString =
                            makeSpan(
                                    new ForegroundColorSpan(GREEN_COLOR),
                                    scanForwardFromSegmentStart(),
                                    scanBackFromIndex(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, isHiding);
                    break;
                default:
                    // Text ends inside an unclosed span, so it is emitted raw from its first
                    // opening marker to the end, for example the whole of "_ab".
                    if (isLastIndex(index)) {
                        spannableString =
                                makeSpan(
                                        null,
                                        scanBackFromSegmentStart(),
                                        scanForwardFromIndex(),
                                        INVALID_FLAG, false);
                    }
                    break;
            }
            // Any markup state blocks a repeat emission of plain text until INITIAL is reached
            // again.
            if (state != INITIAL_STATE && !this.hasMarkup) {
                this.hasMarkup = true;
            }

            return spannableString;
        }

        /**
         * Builds the segment [start, finish), reusing the cached one for the same range;
         * returns null for an empty range or when the segment is hidden.
         */
        private SpannableString makeSpan(Object span, int start, int finish, int flags, boolean isHiding) {
            if (isEmptyRange(start, finish)) {
                return null;
            }

            // For "_*a*b_", the inner star span cached "a" as 2 to 3 with hiddenEnd 4. The outer
            // close asks for 2 to 5, so "b" (4 to 5) is appended to the italic "a".
            if (start == this.cachedStart && finish > this.hiddenEnd && this.hiddenEnd > this.cachedEnd) {
                // An outer span with content after its held-back inner segment keeps that
                // segment's styles and adds the rest of its own content.
                this.cachedSpan = new SpannableString(
                        TextUtils.concat(this.cachedSpan, sourceText.substring(this.hiddenEnd, finish)));
                this.cachedEnd = finish;
            } else if (start != this.cachedStart || finish != this.cachedEnd) {
                this.cachedSpan = new SpannableString(sourceText.substring(start, finish));
                this.cachedStart = start;
                this.cachedEnd = finish;
            }
            if (span != null && flags != INVALID_FLAG) {
                this.cachedSpan.setSpan(
                        span, 0, this.cachedSpan.length(), flags);
            }
            // Only the segment just hidden is remembered; building any other segment resets
            // hiddenEnd to 0.
            this.hiddenEnd = isHiding ? currentIndex + 1 : 0;
            if (isHiding) {
                return null;
            }
            return this.cachedSpan;
        }

        private boolean isEmptyRange(int start, int finish) {
            return finish - start < 1;
        }

        /**
         * Returns the first index of the marker run that ends at segmentStart, so raw output keeps
         * every opening marker. For "x__ab" with segmentStart 2, it returns 1. If the run reaches
         * the start of the text, the loop stops at -1 and it returns 0.
         */
        private int scanBackFromSegmentStart() {
            int processedIndex = segmentStart;
            while (processedIndex >= 0 && isMarkChar(sourceText.charAt(processedIndex))) {
                processedIndex--;
            }
            return processedIndex + 1;
        }

        /**
         * Skips opening markers up to the first content char. It never moves past the last index,
         * so charAt stays in range even when the text ends in markers.
         */
        private int scanForwardFromSegmentStart() {
            int processedIndex = segmentStart;
            while (isMarkChar(sourceText.charAt(processedIndex))
                    && processedIndex < sourceText.length() - 1) {
                processedIndex++;
            }
            return processedIndex;
        }

        /**
         * Returns one past the first non-marker at or after currentIndex: 3 for "b" at index 2 in
         * "a_b". With no such char it returns the text length.
         */
        private int scanForwardFromIndex() {
            int processedIndex = currentIndex;
            while (processedIndex <= sourceText.length() - 1
                    && isMarkChar(sourceText.charAt(processedIndex))) {
                processedIndex++;
            }
            return Math.min(processedIndex + 1, sourceText.length());
        }

        /**
         * Returns the exclusive end of the content before the closing markers that end at
         * currentIndex. For "ab_c_d" at index 4, it steps back to "c" at 3 and returns 4. At index
         * 0 it stops and returns 1.
         */
        private int scanBackFromIndex() {
            int processedIndex = currentIndex;
            while (isMarkChar(sourceText.charAt(processedIndex))) {
                if (processedIndex <= 0) {
                    break;
                }
                processedIndex--;
            }
            return processedIndex + 1;
        }

        private boolean isLastIndex(final int index) {
            return index == sourceText.length() - 1;
        }

        private boolean isMarkChar(final char ch) {
            return ch == UNDERSCORE_MARK || ch == STAR_MARK;
        }
    }
}
