/** Represents a pattern to enable efficient and customised searching.
  * Space characters represent searchable squares in the pattern, e.g.
  * pattern " a " is "a" at position 1, "i  b" is "i" at position 0,
  * "b" at position 3 etc. */
class Pattern {
    /**
     * Letter values indexed by ASCII code; only 'a' to 'z' are set (0 to 25), so any other
     * character counts as 0.
     */
    static long[] characters = new long[128];
    
    static {
        for (char c = 'a'; c <= 'z'; c++)
            characters[c] = c - 'a';
    }

    /** Number of hash buckets used by the custom hash */
    static final int MAX_HASH = 246011;

    /** Pattern string */
    private String m_pattern;

    /** Creates the pattern from the specified string.
      * @param pattern Pattern string */
    public Pattern(String pattern) {
        m_pattern = pattern;
    }

    public String getString() {
        return m_pattern;
    }

    public String toString() {
        return m_pattern;
    }

    public int hashCode() {
        return m_pattern.hashCode();
    }

    /**
     * Hash used as a bucket index into the pattern files, so it must stay exactly as it is or
     * files written earlier stop lining up.
     */
    public int getCustomHash() {
        long hash = 0;
        for (int i = 0; i < m_pattern.length(); i++) {
            // A space adds 26 plus its position mod 5, keeping wildcards apart from letters (0 to
            // 25) and from each other by place.
            if (m_pattern.charAt(i) == ' ')
                hash += 26 + i % 5;
            else
                hash += characters[m_pattern.charAt(i)];

            // The last character is not multiplied, e.g. "ab" gives 0*31+1 = 1.
            if (i < (m_pattern.length()-1))
                hash *= 31;
        }
        // A long product can overflow and go negative; the cast and abs keep the result within
        // 0..MAX_HASH-1 for every length the collections use.
        return Math.abs((int) (hash % MAX_HASH));
    }

    /** Returns true if the given word matches this pattern,
      * considering spaces as wildcards. */
    public boolean doesWordMatch(Word word) {
        String str = word.getString();
        if (str.length() != m_pattern.length())
            return false;
        
        for (int i = 0; i < m_pattern.length(); i++) {
            // Spaces in the pattern accept any letter; every other position must be equal.
            if (m_pattern.charAt(i) != ' ' && m_pattern.charAt(i) != str.charAt(i))
                return false;
        }
        
        return true;
    }

    public int length() {
        return m_pattern.length();
    }

    public boolean isBlank() {
        for (int i = 0; i < m_pattern.length(); i++)
            if (m_pattern.charAt(i) != ' ')
                return false;
        return true;
    }

    public static void main(String[] args) throws ScrabaidException {
        Pattern pattern = new Pattern("l  anotations");
        System.out.println(pattern.getCustomHash());
    }
}
