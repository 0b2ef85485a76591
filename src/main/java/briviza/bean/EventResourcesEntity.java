/*
 * Carries one event's media in four lists (litpic, photos, audios and videos), each made of id,
 * title and path items. The four item classes have identical fields but are separate types, so a
 * list of one kind cannot be passed where another is expected without copying. Only getters exist,
 * so every list stays null until it is filled from outside the class.
 */
package briviza.bean;

import java.util.List;

/**
 * An event's archived media: thumbnails, photos, audio and video.
 */
public class EventResourcesEntity {
    /**
     * The media sits one level below the answer, under event, and getEvent() returns null when
     * that part is absent.
     */
    private EventEntity event;

    public EventEntity getEvent() {
        return event;
    }

    public static class EventEntity {
        /**
         * Each of the four lists may be null or empty on its own, so a caller iterating them must
         * check each one.
         */
        private List<LitpicEntity> litpic;
        private List<PhotosEntity> photos;
        private List<AudiosEntity> audios;
        private List<VideosEntity> videos;

        public List<LitpicEntity> getLitpic() {
            return litpic;
        }

        public List<PhotosEntity> getPhotos() {
            return photos;
        }

        public List<AudiosEntity> getAudios() {
            return audios;
        }

        public List<VideosEntity> getVideos() {
            return videos;
        }

        /**
         * Each item class keeps an int id, a String title and a String path with no further logic.
         * path is returned as given and is never joined to a host here.
         */
        public static class LitpicEntity {
            private int id;
            private String title;
            private String path;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getPath() {
                return path;
            }
        }

        public static class PhotosEntity {
            private int id;
            private String title;
            private String path;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getPath() {
                return path;
            }
        }

        public static class AudiosEntity {
            private int id;
            private String title;
            private String path;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getPath() {
                return path;
            }
        }

        public static class VideosEntity {
            private int id;
            private String title;
            private String path;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getPath() {
                return path;
            }
        }
    }
}
