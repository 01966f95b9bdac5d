package com.ef.android.asr.decoders;

/**
 * The best hypothesis of a PocketSphinx utterance.
 */
public interface PocketSphinxResult {

    /**
     * Returned when the decoder has no hypothesis.
     */
    PocketSphinxResult NULL_RESULT = new PocketSphinxResult() {
        public String getBestHypothesis() {
            return "";
        }

        public int getBestScore() {
            return 0;
        }

        public int getProb() {
            return 0;
        }
    };

    String getBestHypothesis();

    int getBestScore();

    int getProb();
}
