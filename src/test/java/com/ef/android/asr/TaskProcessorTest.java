/*
 * Tests the decoding path end to end. A RawAudioFileSource reads a 16-bit PCM file written to a
 * temporary folder, a DecodeTask feeds its chunks to CollectingDecoder, and TaskProcessor runs the
 * task and reports to a TaskListener. run turns the listener calls into a string through a future
 * and waits up to ten seconds. The tests check sample order and byte order, that a sample limit
 * stops only at the end of a chunk, and that decoder errors reach the listener while a missing
 * file fails in the source constructor.
 */
package com.ef.android.asr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ef.android.asr.datasources.RawAudioFileSource;
import com.ef.android.asr.exceptions.DataSourceException;
import com.ef.android.asr.exceptions.DecoderException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

public class TaskProcessorTest {

    /**
     * JUnit deletes this folder, and every file pcm writes there, after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Collects every sample it is fed; fails on a negative sample once started. */
    static class CollectingDecoder implements RawDataDecoder<List<Short>> {
        final List<Short> samples = new ArrayList<>();

        @Override
        public void start() {
        }

        @Override
        public void process(RawData data) throws DecoderException {
            // The loop stops at getSize(), not at the array length, so the test relies on
            // getSize() counting the valid samples.
            for (int i = 0; i < data.getSize(); i++) {
                if (data.getData()[i] < 0) {
                    // The error test makes the decoder fail this way: a last sample of -2 gives
                    // the message negative sample -2.
                    throw new DecoderException("negative sample " + data.getData()[i]);
                }
                samples.add(data.getData()[i]);
            }
        }

        @Override
        public List<Short> finish() {
            // Returns the same list, so the tests read decoder.samples directly rather than the
            // task result.
            return samples;
        }
    }

    private File pcm(ByteOrder order, int count, short value) throws Exception {
        // Two bytes per short, written in the requested byte order.
        ByteBuffer bytes = ByteBuffer.allocate(count * 2).order(order);
        for (int i = 0; i < count; i++) {
            // Every sample but the last is i + 0x100, so all are positive and distinct, and the
            // last is value; for count 300, sample 1 is 0x101 and sample 299 is value.
            bytes.putShort(i == count - 1 ? value : (short) (i + 0x100));
        }
        File file = folder.newFile();
        Files.write(file.toPath(), bytes.array());
        return file;
    }

    private <ResultT> String run(DecodeTask<ResultT> task) throws Exception {
        // Completes once, with result or with error plus the message, so the test thread can wait
        // on either callback.
        CompletableFuture<String> outcome = new CompletableFuture<>();
        new TaskProcessor<>(task).start(new TaskListener<ResultT>() {
            @Override
            public void onResult(ResultT result) {
                outcome.complete("result");
            }

            @Override
            public void onError(String message) {
                outcome.complete("error " + message);
            }
        });
        // If neither callback fires within ten seconds, get throws TimeoutException and the test
        // fails.
        return outcome.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void fileSourceFeedsTheDecoder() throws Exception {
        CollectingDecoder decoder = new CollectingDecoder();
        run(new DecodeTask<>(decoder, new RawAudioFileSource(pcm(ByteOrder.LITTLE_ENDIAN, 300, (short) 0x1234),
                RawAudioFileSource.ByteOrder.LE)));
        assertEquals(300, decoder.samples.size());
        // Sample 1 is 1 + 0x100, which shows the samples arrive in file order.
        assertEquals(0x101, (int) decoder.samples.get(1));
        assertEquals(0x1234, (int) decoder.samples.get(299));

        CollectingDecoder bigEndian = new CollectingDecoder();
        run(new DecodeTask<>(bigEndian, new RawAudioFileSource(pcm(ByteOrder.BIG_ENDIAN, 300, (short) 0x1234),
                RawAudioFileSource.ByteOrder.BE)));
        // The big-endian file read with BE gives the same last sample, so the source follows its
        // byte order argument.
        assertEquals(0x1234, (int) bigEndian.samples.get(299));
    }

    @Test
    public void sampleLimitStopsAfterTheChunkThatReachesIt() throws Exception {
        CollectingDecoder decoder = new CollectingDecoder();
        DecodeTask<List<Short>> task = new DecodeTask<>(decoder,
                new RawAudioFileSource(pcm(ByteOrder.LITTLE_ENDIAN, 1000, (short) 1), RawAudioFileSource.ByteOrder.LE));
        task.setSampleLimit(300);
        run(task);
        // 300 of 1000 samples yields 512 because the limit is checked only between chunks: the
        // chunk that holds sample 300 is delivered whole, and it ends at 512.
        assertEquals(512, decoder.samples.size());
    }

    @Test
    public void decoderAndSourceFailuresReachTheListenerOrCaller() throws Exception {
        String outcome = run(new DecodeTask<>(new CollectingDecoder(),
                new RawAudioFileSource(pcm(ByteOrder.LITTLE_ENDIAN, 10, (short) -2), RawAudioFileSource.ByteOrder.LE)));
        // Ten samples whose last is -2: the decoder throws on it, and the processor passes the
        // exception's message to onError.
        assertEquals("error negative sample -2", outcome);

        try {
            // A missing file fails in the constructor, before any task runs, with a
            // DataSourceException whose cause is FileNotFoundException.
            new RawAudioFileSource(new File(folder.getRoot(), "missing.raw"), RawAudioFileSource.ByteOrder.LE);
            // Reached only if the constructor did not throw.
            throw new AssertionError("no exception");
        } catch (DataSourceException expected) {
            assertTrue(expected.getCause() instanceof java.io.FileNotFoundException);
        }
    }
}
