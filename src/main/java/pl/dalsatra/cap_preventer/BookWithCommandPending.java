package pl.dalsatra.cap_preventer;

/**
 * One book step of the verification: the command its link runs, how the fake book is given and
 * opened, and the next step to run once the command comes back.
 */
public record BookWithCommandPending(String command, Runnable giver, Runnable opener, Runnable callback) {
    public void give() {
        giver.run();
    }

    public void use() {
        opener.run();
    }

    /**
     * Gives and opens the book again, for a client that closed it.
     */
    public void display() {
        // Gives before opening, as the book opened is the one just given.
        give();
        use();
    }

    public void succeed() {
        callback.run();
    }
}
