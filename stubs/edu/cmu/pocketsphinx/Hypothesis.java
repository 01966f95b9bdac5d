/*
 * Holds the text and scores given to its constructor, unchanged.
 */
package edu.cmu.pocketsphinx;

/**
 * Stand-in for PocketSphinx's Hypothesis: a recognised text with its scores.
 */
public class Hypothesis {

    private final String hypstr;
    private final int bestScore;
    private final int prob;

    public Hypothesis(String hypstr, int bestScore, int prob) {
        this.hypstr = hypstr;
        this.bestScore = bestScore;
        this.prob = prob;
    }

    public String getHypstr() {
        return hypstr;
    }

    public int getBestScore() {
        return bestScore;
    }

    public int getProb() {
        return prob;
    }
}
