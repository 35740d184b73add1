package youmi;

/**
 * ContainerActivity for screens that must not be closed by a swipe.
 */
public class ContainerNoSlideActivity extends ContainerActivity {
}
