/** Represents one word of the word list. */
class Word {
    /** Word string, lowercase a to z */
    private String m_word;

    public Word(String word) {
        // Stored as given; WordList passes only words it has checked.
        m_word = word;
    }

    public String getString() {
        return m_word;
    }

    public int length() {
        return m_word.length();
    }
}
