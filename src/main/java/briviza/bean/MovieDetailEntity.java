/*
 * Wraps one film's detail under a movie field, read only through getters. Most values are kept as
 * text, including premiere, times, types and actors, so any date, length or list parsing falls to
 * callers. Only score is numeric, stored as a double.
 */
package briviza.bean;

/**
 * Answer of the film detail call.
 */
public class MovieDetailEntity {
    /**
     * Null when the answer has no movie part, so callers must check it before reading any film
     * field.
     */
    private MovieEntity movie;

    public MovieEntity getMovie() {
        return movie;
    }

    public static class MovieEntity {
        private String name;
        private String cover;
        private double score;
        private String premiere;
        private String types;
        private String version;
        private String area;
        private String times;
        private String director;
        private String actors;
        private String content;
        /**
         * url is the one link field besides cover, and nothing here checks its form.
         */
        private String url;

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        public double getScore() {
            return score;
        }

        public String getPremiere() {
            return premiere;
        }

        public String getTypes() {
            return types;
        }

        public String getVersion() {
            return version;
        }

        public String getArea() {
            return area;
        }

        public String getTimes() {
            return times;
        }

        public String getDirector() {
            return director;
        }

        public String getActors() {
            return actors;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }
    }
}
