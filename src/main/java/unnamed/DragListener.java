package unnamed;

/**
 * Receives candidate coordinates repeatedly while a drag is in progress.
 */
public interface DragListener {

    /**
     * Called while dragging.
     *
     * @param candidateX Candidate horizontal position.
     * @param candidateY Candidate vertical position.
     */
    void onDrag(float candidateX, float candidateY);
}
