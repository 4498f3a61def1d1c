/*
 * Declares an empty public class with no fields or methods.
 */
package rallenia.scratchandwin.scratchcashwinscratch;

public class constvals {
}
