package net.obdanor.imperio.easing;

/**
 * Cubic easing functions, giving an interpolated change of a value over time (the behaviour is
 * similar to the interpolation specified in CSS transitions).
 * <p>
 * Parameters: t is the current time, b the start value, c the change in value and d the duration.
 */
public class Cubic implements Easing {

    public Cubic() {
    }

    public double easeOut(double t, double b, double c, double d) {
        // Time is normalised to 0..1 and shifted to -1..0, so the curve starts fast and slows
        // down. Example: t=5, d=10 gives -0.5, so b + c*(1 - 0.125) = b + 0.875c.
        double t_local = t/d;
        t_local--;
        return c*( (t_local)*t_local*t_local + 1) + b;
    }

    public double easeIn(double t, double b, double c, double d) {
        double t_local = t/d;
        return c*(t_local)*t_local*t_local + b;
    }

    public double easeInOut(double t, double b, double c, double d) {
        // Time is scaled against half the duration: values below 1 take the ease-in half, the rest
        // are shifted by 2 for the ease-out half. At t = d/2 the result is b + c/2.
        double t_local = t/(d/2);
        if ((t_local) < 1) return c/2*t_local*t_local*t_local + b;
        t_local -= 2;
        return c/2*((t_local)*t_local*t_local + 2) + b;
    }
}
