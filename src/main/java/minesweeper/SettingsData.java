package minesweeper;

/**
 * A plain snapshot of the stored settings, one field per key Board.saveState writes.
 */
public final class SettingsData {
    public boolean firstGame;
    public int gamesPlayed;
    public boolean restartOption;
    public String level;
    public boolean sound;
    public boolean ambientSound;
    public boolean markOption;
    public boolean demoMode;
    public boolean perisEnabled;
    public boolean longPressFlag;
}
