package repository;

import java.util.ArrayList;
import java.util.List;

import com.h2.model.payment.Course;

/**
 * What the coaching screens share while the app runs: the courses the user has taken, each with
 * its materials, kept in memory.
 */
public final class CourseRepository {
    private static final CourseRepository INSTANCE = new CourseRepository();

    private final List<Course> courses = new ArrayList<>();

    private CourseRepository() {
    }

    public static CourseRepository getInstance() {
        return INSTANCE;
    }

    /** The user's courses; empty until they are known. */
    public List<Course> getCourses() {
        return courses;
    }
}
