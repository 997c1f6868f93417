package main.sheet.bean;

/** A selectable type, shown by its name. */
public class TypeBean {

    public static class DataBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
