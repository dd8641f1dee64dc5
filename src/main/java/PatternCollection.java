import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;

/** Represents a collection of patterns and the index of all the words that match them. */
class PatternCollection {
    /**
     * Pairs of {bucket hash, word index} waiting for write(); they stay in memory until then.
     */
    private Vector m_pending = new Vector();

    /** Folder to save the pattern collection file */
    private File m_directory;

    /** RandomAccessFile used to read the data */
    private RandomAccessFile m_randomAccessFile;

    /** Read only flag */
    private boolean m_readOnly;

    /** Name of the pattern collection */
    private String m_name;

    /** Length values used to calculate the location of a given index */
    private short[] m_lengths;

    /** Offset values used to calculate the location of a given index */
    private int[] m_offsets;

    /** Initialise by reading data from disk in read only mode */
    private void initialiseReadOnly() throws ScrabaidException {
        m_readOnly = true;

        m_lengths = new short[Pattern.MAX_HASH];
        m_offsets = new int[Pattern.MAX_HASH];

        File index = new File(m_directory, m_name + ".dat");
        try {
            System.out.print("Opening pattern collection... " + index);
            FileInputStream fis = new FileInputStream(index);
            System.out.println(" loading.");

            try (fis) {
                DataInputStream dis = new DataInputStream(new BufferedInputStream(fis));
            
                // The header holds MAX_HASH shorts, one count per bucket, before any word indices.
                for (int i = 0; i < Pattern.MAX_HASH; i++)
                    m_lengths[i] = dis.readShort();
            } catch (IOException ioe) {
                throw new ScrabaidException("IOException caught during the reading of the PatternCollection file " + index);
            }
        } catch (FileNotFoundException fe) {
            throw new ScrabaidException("The Pattern Collection file " + index.getPath() + " does not exist.");
        }

        // Offsets come only from lengths, so they can be worked out once at open time.
        calculateOffsets();
    }

    /** Initialise by preparing a file to be written to */
    private void initialiseWriteOnly() throws ScrabaidException {
        // Starts a fresh file holding an all-zero header, so write() always has a header to merge
        // with.
        File index = new File(m_directory, m_name + ".dat");

        try {
            if (index.isFile()) {
                System.out.println("Pattern collection file " + index.getPath() + " already exists. Deleting...");
                index.delete();
            }

            FileOutputStream fos = new FileOutputStream(index);
            try (DataOutputStream dos = new DataOutputStream(new BufferedOutputStream(fos))) {
                for (int i = 0; i < Pattern.MAX_HASH; i++)
                    dos.writeShort(0);
            }
        } catch (IOException e) {
            throw new ScrabaidException("IOException caught during the writing of a new PatternCollection file " + index);
        }
    }

    /** Constructs the pattern collection in either write or read only mode for the given collection name
     *  from the directory stored in m_directory.
     *  @param readOnly Specifies whether to read from disk (true) or prepare for writing to disk (false) */
    public PatternCollection(File dir, String name, boolean readOnly) throws ScrabaidException {
        m_directory = dir;
        m_name = name;

        if (readOnly)
            initialiseReadOnly();
        else
            initialiseWriteOnly();
    }

    /**
     * Prefix sums, e.g. lengths 2,0,3 give offsets 0,2,2.
     */
    private void calculateOffsets() {
        int offset = 0;
        for (int i = 0; i < m_lengths.length; i++) {
            m_offsets[i] = offset;
            offset += m_lengths[i];
        }
    }

    /**
     * Only queues the entry; nothing goes to disk until write() is called.
     */
    public void addPattern(Pattern pattern, short wordIndex) {
        int[] pair = new int[2];
        pair[0] = pattern.getCustomHash();
        pair[1] = wordIndex;
        m_pending.add(pair);
    }

    public void addPatterns(Pattern[] patterns, short wordIndex) {
        for (int i = 0; i < patterns.length; i++) {
            addPattern(patterns[i], wordIndex);
        }
    }

    public int getNumPending() {
        return m_pending.size();
    }

    /**
     * Opens the file for each lookup and reads just the one bucket; the result holds indices into
     * the word list for this length, and may include words whose pattern only shares the hash.
     */
    public short[] getPatternIndices(Pattern pattern) throws ScrabaidException {
        if (!m_readOnly) 
            throw new ScrabaidException("PatternCollection must be opened as read only to search for patterns.");

        File index = new File(m_directory, m_name + ".dat");
        try (RandomAccessFile raf = new RandomAccessFile(index, "r")) {
            int keyHash = pattern.getCustomHash();
 
            short[] data = new short[m_lengths[keyHash]];

            // Skip the table of lengths at the start of the file
            raf.seek(Pattern.MAX_HASH * 2 + (m_offsets[keyHash]) * 2);
            for (int i = 0; i < data.length; i++)
                data[i] = raf.readShort();

            return data;
        } catch (IOException e) {
            throw new ScrabaidException("IOException occurred whilst reading the RandomAccessFile for the pattern collection.");
        }
    }


    /** Called during the generation process to write the new entries to disk. */
    public void write() throws ScrabaidException {
        // Merges the queued entries into the file: read old header, write summed header, then per
        // bucket copy old entries and append new ones.
        if (m_readOnly) 
            throw new ScrabaidException("PatternCollection must not be opened as read only to allow writing.");

        try {
            File oldFile = new File(m_directory, m_name + ".dat");
            FileInputStream fis = new FileInputStream(oldFile);
            DataInputStream dis = new DataInputStream(new BufferedInputStream(fis));

            File newFile = new File(m_directory, m_name + ".new");
            FileOutputStream fos = new FileOutputStream(newFile);
            DataOutputStream dos = new DataOutputStream(new BufferedOutputStream(fos));

            short[] oldLengths = new short[Pattern.MAX_HASH];
            short[] newLengths = new short[Pattern.MAX_HASH];


            for (int i = 0; i < Pattern.MAX_HASH; i++) {
                oldLengths[i] = dis.readShort();
            }

            int[][] sorted = new int[m_pending.size()][];
            for (int i = 0; i < m_pending.size(); i++) {
                int[] pair = (int[]) m_pending.elementAt(i);
                sorted[i] = pair;
                // Counts new entries per bucket while collecting them for sorting.
                newLengths[pair[0]]++;
            }
            // The queue is emptied before writing, so entries still in it are lost if the write
            // fails.
            m_pending = new Vector();

            // Sorting by hash puts new entries in bucket order, so a single cursor can walk
            // through them bucket by bucket.
            Arrays.sort(sorted, new IntArrayComparator());

            for (int i = 0; i < Pattern.MAX_HASH; i++)
                dos.writeShort(newLengths[i] + oldLengths[i]);

            int dataOffset = 0;

            for (int i = 0; i < Pattern.MAX_HASH; i++) {
                
                // Write old data
                for (int j = 0; j < oldLengths[i]; j++) {
                    dos.writeShort(dis.readShort());
                }
                
                
                // Write new data
                for (int j = 0; j < newLengths[i]; j++) {
                    dos.writeShort(sorted[dataOffset++][1]);
                }
            }

            dis.close();
            dos.close();

            // The new file replaces the old one only after both streams are closed.
            oldFile.delete();
            newFile.renameTo(oldFile);

        } catch (IOException e) {
            e.printStackTrace();
            System.exit(1);
        }

    }

    class IntArrayComparator implements Comparator {
        public int compare(Object a, Object b) {
            int[] i1 = (int[]) a;
            int[] i2 = (int[]) b;
    
            // Orders by hash, then by word index.
            return (i1[0] != i2[0] ? (i1[0] - i2[0]) : (i1[1] - i2[1]));
        }
    
        public boolean equals(Object a, Object b) {
            return (compare(a,b)==0);
        }
    }
}
