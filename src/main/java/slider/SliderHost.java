package slider;

/** Marks a class that holds an image slider. */
public interface SliderHost {
}
