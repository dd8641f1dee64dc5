/** Thrown when the word list or the pattern collections can't be read or searched. */
class ScrabaidException extends Exception {
    /**
     * Only a message is kept; TableGenerator prints it and exits.
     */
    public ScrabaidException(String message) {
        super(message);
    }
}
