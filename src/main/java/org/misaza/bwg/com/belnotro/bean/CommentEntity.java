/*
 * Gson target for a list of comments with their status, like data and the titled item each belongs
 * to. Only getters are declared, so values come from Gson setting the fields directly.
 */
package org.misaza.bwg.com.belnotro.bean;

import java.util.List;

/**
 * Gson form of the "comments" answer: each comment belongs to a dest, a guide or an article,
 * and the other two are null.
 */
public class CommentEntity {

	/**
	 * Stays null when the JSON has no "comments" key.
	 */
	private List<CommentsEntity> comments;

	public List<CommentsEntity> getComments() {
		return comments;
	}

	public static class CommentsEntity {

		/**
		 * Gson matches fields to JSON keys by name by default, so renaming a field here stops that
		 * key from loading.
		 */
		private String commentid;
		private String content;
		private String created_on;
		/**
		 * Kept as a string, while liked below is a real boolean.
		 */
		private String like_count;
		/**
		 * Defaults to false when the key is absent.
		 */
		private boolean liked;
		private String status;
		private String reason;
		private DestEntity dest;
		private GuideEntity guide;
		private ArticleEntity article;

		public String getCommentid() {
			return commentid;
		}

		public String getContent() {
			return content;
		}

		public String getCreated_on() {
			return created_on;
		}

		public String getLike_count() {
			return like_count;
		}

		public boolean isLiked() {
			return liked;
		}

		public String getStatus() {
			return status;
		}

		public String getReason() {
			return reason;
		}

		public DestEntity getDest() {
			return dest;
		}

		public GuideEntity getGuide() {
			return guide;
		}

		public ArticleEntity getArticle() {
			return article;
		}

		public static class DestEntity {

			private String name;

			public String getName() {
				return name;
			}
		}

		public static class GuideEntity {

			private String title;

			public String getTitle() {
				return title;
			}
		}

		public static class ArticleEntity {

			private String title;
			/**
			 * Null if the article JSON has no category object.
			 */
			private CategoryEntity category;

			public String getTitle() {
				return title;
			}

			public CategoryEntity getCategory() {
				return category;
			}

			public static class CategoryEntity {

				private String name;

				public String getName() {
					return name;
				}
			}
		}
	}
}
