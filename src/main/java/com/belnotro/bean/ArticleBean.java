/*
 * Carries an article's data entirely as strings: identifiers, text, years, dynasties, honours,
 * cover, counts, a liked flag, related-item fields and previous and next references. Three full
 * constructors accept different field sets and are told apart only by argument count: 25 arguments
 * set dialects and error but not birth, 23 set neither those nor birth, and 24 set birth but not
 * dialects or error. Since every parameter is a String, the compiler cannot catch arguments passed
 * in the wrong order; a shifted argument just lands in the wrong field. Fields a constructor skips
 * stay null until their setter is called.
 */
package com.belnotro.bean;

public class ArticleBean {
	
	/**
	 * Every field is a String, including counts and years, so any numeric parsing is left to the
	 * caller.
	 */
	private String articleid;
	private String title;
	private String content;
	private String tags;
	private String  startyear;
	private String  endyear;
	private String  dynasties;
	private String  honors;
	private String  cover;
	private String  festival;
	private String  comments;
	
	/**
	 * Counts are kept as text, for example "12", not as numbers.
	 */
	private String  read_count;
	private String  like_count;
	private String  liked;
	/**
	 * The related-item fields are stored exactly as given; this class does not parse or check
	 * their format.
	 */
	private String  relate_links;
	private String  relate_articles;
	private String  relate_events;
	private String  relate_movies;
	private String  relate_books;
	private String  relate_address;
	
	
	
 /**
  * Leaves every field null.
  */
 public ArticleBean(){
		
	}
	public String getPrev() {
		return prev;
	}

	public void setPrev(String prev) {
		this.prev = prev;
	}

	public String getNext() {
		return next;
	}

	public void setNext(String next) {
		this.next = next;
	}

   /**
    * The previous and next references are set by all three full constructors.
    */
   private String prev;
   private String next;

	private String relate_online_buy;
/**
 * Set only by the 24-argument constructor or setBirth.
 */
private String birth;
/**
 * Set only by the 25-argument constructor or setDialects.
 */
private String dialects;
/**
 * Written only by the 25-argument constructor.
 */
private String error;
public String getDialects() {
	return dialects;
}

/**
 * 25-argument form: dialects comes after relate_address and before relate_online_buy, error
 * follows relate_online_buy, and birth is left null.
 */
public ArticleBean(String articleid, String title, String content,
			String tags, String startyear, String endyear, String dynasties,
			String honors, String cover, String festival, String comments,
			String read_count, String like_count, String liked,
			String relate_links, String relate_articles,
			String relate_events, String relate_movies, String relate_books,
			String relate_address, String dialects, String relate_online_buy,
			String error,String prev,String next) {
		super();
		this.articleid = articleid;
		this.title = title;
		this.content = content;
		this.tags = tags;
		this.startyear = startyear;
		this.endyear = endyear;
		this.dynasties = dynasties;
		this.honors = honors;
		this.cover = cover;
		this.festival = festival;
		this.comments = comments;
		this.read_count = read_count;
		this.like_count = like_count;
		this.liked = liked;
		this.relate_links = relate_links;
		this.relate_articles = relate_articles;
		this.relate_events = relate_events;
		this.relate_movies = relate_movies;
		this.relate_books = relate_books;
		this.relate_address = relate_address;
		this.dialects = dialects;
		this.relate_online_buy = relate_online_buy;
		this.error = error;
		this.prev=prev;
		this.next=next;
	}

public void setDialects(String dialects) {
	this.dialects = dialects;
}

public String getRelate_online_buy() {
	return relate_online_buy;
}

public void setRelate_online_buy(String relate_online_buy) {
	this.relate_online_buy = relate_online_buy;
}

public String getBirth() {
	return birth;
}

public void setBirth(String birth) {
	this.birth = birth;
}

public String getTags() {
	return tags;
}

public void setTags(String tags) {
	this.tags = tags;
}


public String getRelate_movies() {
	return relate_movies;
}



public void setRelate_movies(String relate_movies) {
	this.relate_movies = relate_movies;
}



public String getRelate_books() {
	return relate_books;
}



public void setRelate_books(String relate_books) {
	this.relate_books = relate_books;
}



public String getArticleid() {
	return articleid;
}



public void setArticleid(String articleid) {
	this.articleid = articleid;
}



public String getTitle() {
	return title;
}



public void setTitle(String title) {
	this.title = title;
}



public String getContent() {
	return content;
}



public void setContent(String content) {
	this.content = content;
}



public String getStartyear() {
	return startyear;
}



public void setStartyear(String startyear) {
	this.startyear = startyear;
}



public String getEndyear() {
	return endyear;
}



public void setEndyear(String endyear) {
	this.endyear = endyear;
}



public String getDynasties() {
	return dynasties;
}



public void setDynasties(String dynasties) {
	this.dynasties = dynasties;
}



public String getHonors() {
	return honors;
}



public void setHonors(String honors) {
	this.honors = honors;
}



public String getCover() {
	return cover;
}



public void setCover(String cover) {
	this.cover = cover;
}



public String getFestival() {
	return festival;
}



public void setFestival(String festival) {
	this.festival = festival;
}



public String getComments() {
	return comments;
}



public void setComments(String comments) {
	this.comments = comments;
}



public String getRead_count() {
	return read_count;
}



public void setRead_count(String read_count) {
	this.read_count = read_count;
}



public String getLike_count() {
	return like_count;
}



public void setLike_count(String like_count) {
	this.like_count = like_count;
}



public String getLiked() {
	return liked;
}



public void setLiked(String liked) {
	this.liked = liked;
}



public String getRelate_links() {
	return relate_links;
}



public void setRelate_links(String relate_links) {
	this.relate_links = relate_links;
}



public String getRelate_articles() {
	return relate_articles;
}



public void setRelate_articles(String relate_articles) {
	this.relate_articles = relate_articles;
}



public String getRelate_events() {
	return relate_events;
}



public void setRelate_events(String relate_events) {
	this.relate_events = relate_events;
}



public String getRelate_address() {
	return relate_address;
}



public void setRelate_address(String relate_address) {
	this.relate_address = relate_address;
}


/**
 * 23-argument form: ends with relate_online_buy, prev and next, and leaves dialects, error and
 * birth null.
 */
public ArticleBean(String articleid, String title, String content,
		String tags, String startyear, String endyear, String dynasties,
		String honors, String cover, String festival, String comments,
		String read_count, String like_count, String liked,
		String relate_links, String relate_articles,
		String relate_events, String relate_movies, String relate_books,
		String relate_address, String relate_online_buy,String prev,
		String next) {
	
	this.articleid = articleid;
	this.title = title;
	this.content = content;
	this.tags = tags;
	this.startyear = startyear;
	this.endyear = endyear;
	this.dynasties = dynasties;
	this.honors = honors;
	this.cover = cover;
	this.festival = festival;
	this.comments = comments;
	this.read_count = read_count;
	this.like_count = like_count;
	this.liked = liked;
	this.relate_links = relate_links;
	this.relate_articles = relate_articles;
	this.relate_events = relate_events;
	this.relate_movies = relate_movies;
	this.relate_books  = relate_books;
	this.relate_address = relate_address;
	this.prev=prev;
	this.next=next;
	this.relate_online_buy = relate_online_buy;
	
}

/**
 * 24-argument form: birth is the fifth argument, between tags and startyear, which shifts every
 * later argument by one compared with the 23-argument form; dialects and error stay null.
 */
public ArticleBean(String articleid, String title, String content,
		String tags, String birth,String startyear, String endyear, String dynasties,
		String honors, String cover, String festival, String comments,
		String read_count, String like_count, String liked,
		String relate_links, String relate_articles,
		String relate_events, String relate_movies, String relate_books,
		String relate_address, String relate_online_buy,String prev,
		String next) {
	
	this.articleid = articleid;
	this.title = title;
	this.content = content;
	this.tags = tags;
	this.birth = birth;
	this.startyear = startyear;
	this.endyear = endyear;
	this.dynasties = dynasties;
	this.honors = honors;
	this.cover = cover;
	this.festival = festival;
	this.comments = comments;
	this.read_count = read_count;
	this.like_count = like_count;
	this.liked = liked;
	this.relate_links = relate_links;
	this.relate_articles = relate_articles;
	this.relate_events = relate_events;
	this.relate_movies = relate_movies;
	this.relate_books  = relate_books;
	this.relate_address = relate_address;
	this.relate_online_buy = relate_online_buy;
	this.prev=prev;
	this.next=next;
}




}
