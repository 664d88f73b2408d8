package tbsg;

/** Says what a DragMenu offers and whom it tells of the choice. */
interface DragMenuCreator
{
    public int numOptions();
    public String getOption(int i);
    public TBSG maker();
    public String getInfoText();
    public int layout();
}
