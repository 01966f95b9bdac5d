/*
 * Runs PocketSphinx speech recognition over chunks of raw audio through the native JNI decoder.
 * The nested Setup builder starts from library defaults, adds fixed search options, takes the
 * sample rate, dictionary and acoustic model paths from the caller, and builds the engine. Before
 * decoding, the caller loads a context: words plus a JSGF grammar, registered under one named
 * search. Then it calls start, passes audio chunks to process, and calls finish to end the
 * utterance and read the best hypothesis. The contextSet flag is kept across setContext calls, so
 * the dictionary overload resets the decoder before loading a second context.
 */
package com.ef.android.asr.decoders;

import com.ef.android.asr.RawData;
import com.ef.android.asr.RawDataDecoder;
import com.ef.android.asr.exceptions.DecoderException;

import edu.cmu.pocketsphinx.Config;
import edu.cmu.pocketsphinx.Decoder;
import edu.cmu.pocketsphinx.Hypothesis;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PocketSphinxDecoder implements RawDataDecoder<PocketSphinxResult> {
    static {
        // The JNI library is loaded when the class is first initialised, before any Config or
        // Decoder is created, because their methods are native.
        System.loadLibrary("pocketsphinx_jni");
    }

    private static final Logger log = LoggerFactory
            .getLogger(PocketSphinxDecoder.class);
    /**
     * Every grammar is registered under this single search name, and start() selects it, so each
     * setContext call replaces the previous grammar.
     */
    private static final String DEFAULT_SEARCH = "_default";
    private Decoder decoder;
    /**
     * Set to true after any successful setContext; only the dictionary overload reads it, to
     * decide whether to reinitialise first.
     */
    private boolean contextSet;

    public static class Setup {
        private Config config;
        public Setup() {
            // Fixed search and pruning options are set here; the builder methods below add the
            // per-use values and return this, so calls can be chained.
            config = Decoder.defaultConfig();
            config.setInt("-maxhmmpf", 2000);
            config.setInt("-maxwpf", 10);
            config.setInt("-pl_window", 2);
            config.setBoolean("-backtrace", true);
            config.setBoolean("-bestpath", false);
        }

        public Setup sampleRate(int sampleRate) {
            config.setFloat("-samprate", sampleRate);
            return this;
        }

        public Setup dict(File dictionaryPath) {
            config.setString("-dict", dictionaryPath.getPath());
            return this;
        }

        public Setup hmmPath(File hmmPath) {
            config.setString("-hmm", hmmPath.getPath());
            return this;
        }

        /**
         * Get a PocketSphinxDecoder.
         * @return the engine decoder.
         */
        public PocketSphinxDecoder getEngine() {
            // Each call builds a new native decoder from the builder's current Config.
            return new PocketSphinxDecoder(config);
        }
    }

    public static Setup setup() {
        return new Setup();
    }

    private PocketSphinxDecoder(Config config) {
        decoder = new Decoder(config);
    }

    /**
     * Process a chunk of audio data
     * @param data Raw audio data to be processed.
     */
    public void process(RawData data)
            throws DecoderException {
        // The two false flags ask for the audio to be searched as it arrives and allow more chunks
        // to follow; a negative return is the decoder's error signal.
        int result = decoder.processRaw(data.getData(), data.getSize(), false, false);
        if (result < 0) {
            throw new DecoderException(
                    "decoder.processRaw() returned " + result);
        }
    }

    /**
     * Associate a grammar with a dictionary. If a context was already set,
     * the decoder is reinitialised first.
     *
     * @param dictionary words and pronunciations to add
     * @param grammar JSGF grammar
     */
    public void setContext(PocketSphinxDictionary dictionary, String grammar)
            throws DecoderException {
        log.info("setContext dictionary=[AsrDictionary \"{}\"]\ngrammar=\"{}\"",
                dictionary, grammar);
        try {
            if (contextSet) {
                // Reinitialising with the decoder's own config discards the words and search added
                // by the previous call, so a new context does not stack on the old one.
                decoder.reinit(decoder.getConfig());
            }
            for (PocketSphinxDictionary.Entry entry : dictionary) {
                // Words are added before the grammar is set, so the grammar's words can be found
                // in the dictionary.
                decoder.addWord(entry.word, entry.phones, 0);
            }
            decoder.setJsgfString(DEFAULT_SEARCH, grammar);
            contextSet = true;
        } catch (Exception e) {
            // Any failure, including runtime errors from the native layer, is rethrown as a
            // DecoderException with the cause kept.
            throw new DecoderException("setContext(AsrDictionary, String): " +
                    e.getMessage(), e);
        }
    }

    /**
     * Start utterance processing.
     */
    public void start() throws DecoderException {
        // Relies on an earlier setContext having registered the search under this name.
        decoder.setSearch(DEFAULT_SEARCH);
        decoder.startUtt();
    }

    /**
     * Load a dictionary file and a JSGF grammar file.
     *
     * @param dictionaryFile main dictionary
     * @param grammarFile JSGF grammar.
     * @throws DecoderException
     */
    @Deprecated
    public void setContext(File dictionaryFile, File grammarFile)
            throws DecoderException {
        log.info("setContext dictionary={} grammar={}",
                dictionaryFile, grammarFile);
        try {
            if (!dictionaryFile.exists()) {
                throw new DecoderException("Dictionary file does not exist: " +
                    dictionaryFile);
            }
            if (!grammarFile.exists()) {
                throw new DecoderException("Grammar file does not exist: " +
                        grammarFile);
            }
            // Unlike the other overload, this loads a whole dictionary file and does not
            // reinitialise the decoder when a context was already set.
            decoder.loadDict(dictionaryFile.getPath(), null, null);
            decoder.setJsgfFile(DEFAULT_SEARCH, grammarFile.getPath());
            contextSet = true;
        } catch (Exception e) {
            throw new DecoderException("setContext(File, File):" +
                    e.getMessage(), e);
        }
    }

    /**
     * Signal that processing of the data should be complete.
     * @return the final result.
     * @throws DecoderException
     */
    public PocketSphinxResult finish() throws DecoderException {
        decoder.endUtt();
        // After endUtt, hyp() gives the final result; null means nothing was recognised, and the
        // shared NULL_RESULT is returned for that case.
        final Hypothesis hyp = decoder.hyp();
        if (hyp == null) {
            return PocketSphinxResult.NULL_RESULT;
        }

        log.info("[Hypothesis \"{}\" {} {}]", hyp.getHypstr(), hyp.getBestScore(),
                hyp.getProb());

        // The instance initialiser reads the hypothesis values once and keeps them in fields, so
        // the getters never call back into hyp.
        return new PocketSphinxResult() {
            private String hypothesis;
            private int bestScore;
            private int prob;
            {
                hypothesis = hyp.getHypstr();
                bestScore = hyp.getBestScore();
                prob = hyp.getProb();
            }

            public String getBestHypothesis() {
                return hypothesis;
            }

            public int getBestScore() {
                return bestScore;
            }

            public int getProb() {
                return prob;
            }
        };
    }
}
