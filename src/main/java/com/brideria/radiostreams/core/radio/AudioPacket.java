package com.brideria.radiostreams.core.radio;

/** Abstraction representing an audio packet */
public class AudioPacket {
    /**
     * Abstraction representing an audio packet whose samples are copied out of the caller's
     * buffer.
     */
    private static final String TAG = AudioPacket.class.getCanonicalName();

    private byte[] data;
    /**
     * This count is shared by all packets in the process and grows until resetTotalBytes is
     * called.
     */
    private static int totalBytes = 0;

    /**
     * Construct an audio packet with a set of samples
     * @param samples Samples byte array
     * @param length Size of samples byte array
     */
    public AudioPacket(byte samples[], int length) {
        totalBytes += length;
        data  = new byte[length];
        // The caller may reuse samples after this. length must not exceed samples.length.
        System.arraycopy(samples, 0, data, 0, length);
    }

    /**
     * Access the samples contained in the audio packet
     * @return The samples in the sound packet
     */
    public byte[] getSamples() {
        return data;
    }

    /**
     * Get the size of the audio packet
     * @return Number of bytes in the audio packet
     */
    public int getLength() {
        return data.length;
    }

    /**
     * Size of all packets
     */
    public static int getTotalBytes() {
        return totalBytes;
    }

    public static void resetTotalBytes() {
        totalBytes = 0;
    }
}
