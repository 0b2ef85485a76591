/*
 * Holds one page of films as short entries with name, cover, score, types and premiere, a subset
 * of MovieDetailEntity's fields. Each entry also carries a movieid, which the detail bean lacks.
 */
package briviza.bean;

import java.util.List;

/**
 * One page of the film list.
 */
public class MovieListEntity {
    private List<MoviesEntity> movies;

    public List<MoviesEntity> getMovies() {
        return movies;
    }

    public static class MoviesEntity {
        private int movieid;
        private String name;
        private String cover;
        /**
         * score defaults to 0.0 when unset, which looks the same as a real zero score.
         */
        private double score;
        private String types;
        private String premiere;

        public int getMovieid() {
            return movieid;
        }

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        public double getScore() {
            return score;
        }

        public String getTypes() {
            return types;
        }

        public String getPremiere() {
            return premiere;
        }
    }
}
