package tbsg;

/**
 * Scores an object as a double. What the score means is left to each implementation.
 */
public interface Evaluator
{
	public double evaluate(Object o);
}
