package functions;

/** A function of one value: gives a result (an id, a flag or Unit) for the value it is given. */
public interface IdGetter {
  Object invoke(Object value);
}
