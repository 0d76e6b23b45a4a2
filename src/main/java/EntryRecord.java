/**
 * Plain data record holding a single entry.
 */
public final class EntryRecord {
    /**
     * Public mutable fields with Java defaults; callers fill them directly.
     */
    public byte type;
    public byte level;
    public long bet;
    public String name;
    public boolean enabled;
}
