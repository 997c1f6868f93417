package main.sheet;

/** Epidemic registration of the cloud card: the form of AntiepidemicActivity without a card number. */
public class CloudAntiepidemicActivity extends AntiepidemicActivity {
    @Override
    protected boolean isCloudCard() {
        return true;
    }
}
